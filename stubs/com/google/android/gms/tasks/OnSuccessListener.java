package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' success listener (not served here).
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
