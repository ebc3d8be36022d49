// Stand-in for Google's Mobile Ads SDK (ad service, not rebuilt): it reaches no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner's view; it shows nothing. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
