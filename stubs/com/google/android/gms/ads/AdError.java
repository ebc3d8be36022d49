// Stand-in for Google's Mobile Ads SDK (ad service, not rebuilt): it reaches no server.
package com.google.android.gms.ads;

/** An error of a full-screen ad. */
public class AdError {
}
