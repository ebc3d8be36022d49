package com.valdevel.stepcounter.stepsapp.pedometer.Ads;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.valdevel.stepcounter.stepsapp.pedometer.R;

/**
 * Loads a Meta interstitial and keeps it.
 */
public class Meta_Manager {
    /** Meta ad show counter that the screens set. */
    public static int count = 0;
    private static InterstitialAd metaInterstitial;

    public static void createMetaInter(Activity activity) {
        metaInterstitial = new InterstitialAd(activity, activity.getString(R.string.meta_inter));
        metaInterstitial.loadAd();
    }
}
