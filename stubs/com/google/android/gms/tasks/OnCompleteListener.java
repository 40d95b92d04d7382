package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' completion listener (not served here).
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
