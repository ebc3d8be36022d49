/*
 * Starts Meta's Audience Network SDK through one static call that takes any Context.
 */
package com.valdevel.stepcounter.stepsapp.pedometer.Ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts Meta's Audience Network.
 */
public class Meta_Helper {

    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }
}
