package b.e.b.c.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Play Core's update info (not served here): o() is the availability, and j(options)
 * gives the intent of an allowed update, which is there only when an update is available (2).
 */
public final class a {
    public final Context context;
    public final int availability;

    public a(Context context, int availability) {
        this.context = context;
        this.availability = availability;
    }

    public int o() {
        return availability;
    }

    public PendingIntent j(c_2 options) {
        if (availability != 2) {
            return null;
        }
        // Wraps an empty Intent, not a store update screen.
        return PendingIntent.getActivity(context, options.type, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }
}
