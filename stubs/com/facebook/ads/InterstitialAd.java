// Stand-in for Meta's Audience Network SDK (ad service, not rebuilt): it reaches no server.
package com.facebook.ads;

import android.content.Context;

/** A load always succeeds. */
public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }
}
