package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app (not served here): initialising keeps the application context.
 */
public final class FirebaseApp {
    public static FirebaseApp instance;
    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }
}
