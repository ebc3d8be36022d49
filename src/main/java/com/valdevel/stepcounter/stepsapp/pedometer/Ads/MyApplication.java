/*
 * Loads an app-open AdMob ad when asked and keeps the loaded ad in a field of the Application
 * object.
 */
package com.valdevel.stepcounter.stepsapp.pedometer.Ads;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valdevel.stepcounter.stepsapp.pedometer.R;

/**
 * The app's Application: it loads an app-open ad and keeps it.
 */
public class MyApplication extends Application {
    private AppOpenAd appOpenAd;

    /**
     * Asks for an ad with the app-open unit id from resources. The result arrives later in the
     * callback, so appOpenAd stays null until then.
     */
    public void loadAd(Activity activity) {
        AppOpenAd.load(activity, getString(R.string.admb_app_open), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }
}
