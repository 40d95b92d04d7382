package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial (not served here): no ad is ever filled, so a()
 * (loaded) is false and f() (show) shows nothing.
 */
public final class InterstitialAd {
    public String adUnitId;
    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void d(String id) {
        this.adUnitId = id;
    }

    public void b(AdRequest request) {
    }

    public void c(AdListener listener) {
        this.adListener = listener;
    }

    public boolean a() {
        return false;
    }

    public void f() {
    }
}
