// Stand-in for Meta's Audience Network SDK (ad service, not rebuilt): it reaches no server.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
