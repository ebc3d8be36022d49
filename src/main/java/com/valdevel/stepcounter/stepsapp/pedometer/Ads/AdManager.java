package com.valdevel.stepcounter.stepsapp.pedometer.Ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdevel.stepcounter.stepsapp.pedometer.R;

/**
 * Loads an AdMob interstitial and keeps it until it is shown.
 */
public class AdManager {
    /** Ad show counters that the screens set and reset. */
    public static int adShowCount = 0;
    public static int adMobCount = 0;

    private final Context context;
    private InterstitialAd mInterstitialAd;

    public AdManager(Context context) {
        this.context = context;
    }

    public void createAd() {
        InterstitialAd.load(context, context.getString(R.string.admb_inter_splash),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    /** The loaded interstitial, or null when none is loaded. */
    public InterstitialAd getAd() {
        return mInterstitialAd;
    }

    public void removeAdOnly() {
        mInterstitialAd = null;
    }
}
