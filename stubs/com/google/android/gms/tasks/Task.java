package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services' Task (not served here): a task that is already complete, so each
 * listener runs at once.
 */
public final class Task<T> {
    public final T result;
    public final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs inline; real Tasks post to the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }
}
