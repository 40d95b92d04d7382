package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Firebase Messaging's message (not served here): b_4 is the bundle holding "from",
 * S() the data map and T() the notification part, whose body is a.
 */
public final class RemoteMessage {
    public final Bundle b_4 = new Bundle();
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        b_4.putString("from", from);
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> S() {
        return data;
    }

    public Notification T() {
        return notification;
    }

    public static final class Notification {
        public final String a;

        public Notification(String body) {
            this.a = body;
        }
    }
}
