package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads internal (not served here): the base capped at the cap.
 */
public final class zzbfa {
    public static int u(int base, Integer cap) {
        return cap == null ? base : Math.min(base, cap);
    }

    public static int k(int base, Long cap) {
        return cap == null ? base : (int) Math.min(base, cap);
    }
}
