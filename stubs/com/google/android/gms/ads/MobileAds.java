package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' initialiser (not served here): it only keeps the app id.
 */
public final class MobileAds {
    public static String appId;

    public static void initialize(Context context, String applicationId) {
        // Only stores the id; the real SDK initialises.
        appId = applicationId;
    }
}
