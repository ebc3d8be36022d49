// Stand-in for Google's Mobile Ads SDK (ad service, not rebuilt): it reaches no server.
package com.google.android.gms.ads;

/** A request for an ad. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
