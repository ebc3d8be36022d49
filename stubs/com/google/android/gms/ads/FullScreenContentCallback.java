// Stand-in for Google's Mobile Ads SDK (ad service, not rebuilt): it reaches no server.
package com.google.android.gms.ads;

/** Told what a full-screen ad does. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
