package b.f;

import android.content.Context;

/**
 * Stand-in for the OneSignal client (not served here): H(context) starts a builder whose
 * settings b() keeps as the current ones.
 */
public final class i2 {
    public static g_2 current;

    public static g_2 H(Context context) {
        return new g_2(context);
    }

    public enum n {
        Notification
    }

    public static final class g_2 {
        public final Context context;
        public n displayMode;
        public boolean unsubscribeWhenDisabled;

        g_2(Context context) {
            this.context = context;
        }

        public g_2 a(n mode) {
            this.displayMode = mode;
            return this;
        }

        public g_2 c(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void b() {
            current = this;
        }
    }
}
