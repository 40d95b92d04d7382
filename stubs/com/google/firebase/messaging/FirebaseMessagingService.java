package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Messaging's service (not served here): the hooks that the messaging
 * client calls, e received, f sent, d deleted, g new token and h send error.
 */
public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void e(RemoteMessage message) {
    }

    public void f(String messageId) {
    }

    public void d() {
    }

    public void g(String token) {
    }

    public void h(String messageId, Exception error) {
    }
}
