package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal client (not served here): startInit(context) starts a builder whose
 * settings init() keeps as the current ones.
 */
public final class OneSignal {
    public static Builder current;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static final class Builder {
        public final Context context;
        public OSInFocusDisplayOption displayMode;
        public boolean unsubscribeWhenDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption mode) {
            this.displayMode = mode;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            current = this;
        }
    }
}
