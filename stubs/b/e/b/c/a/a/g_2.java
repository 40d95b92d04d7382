package b.e.b.c.a.a;

import android.content.Context;

/**
 * Stand-in for Play Core's update module (not served here): a() makes the update manager.
 */
public final class g_2 {
    public final Context context;

    public g_2(Context context) {
        this.context = context;
    }

    public b_2 a() {
        return new b_2(context);
    }
}
