// Stand-in for Google's Mobile Ads SDK (ad service, not rebuilt): it reaches no server.
package com.google.android.gms.ads.initialization;

/** The state of the ad adapters after initialisation. */
public interface InitializationStatus {
}
