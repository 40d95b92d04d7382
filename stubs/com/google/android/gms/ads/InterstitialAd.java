package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial (not served here): no ad is ever filled, so isLoaded()
 * is false and show() shows nothing.
 */
public final class InterstitialAd {
    public String adUnitId;
    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoaded() {
        // Always false, unlike Google Mobile Ads.
        return false;
    }

    public void show() {
    }
}
