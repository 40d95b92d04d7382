package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad size (not served here); j is the smart banner.
 */
public final class AdSize {
    public static final AdSize j = new AdSize();
}
