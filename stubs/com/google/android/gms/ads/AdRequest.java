package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' request (not served here); a() builds it.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
