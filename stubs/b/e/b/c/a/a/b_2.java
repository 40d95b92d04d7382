package b.e.b.c.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import b.e.b.c.a.h.o;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Core's update manager (not served here). The store answers "no update"
 * (availability 1) unless a test sets another availability or a failure; starting an update flow
 * records its request code, or throws the failure a test sets for it.
 */
public final class b_2 {
    public static int availability = 1;
    public static Exception failure;
    public static IntentSender.SendIntentException flowFailure;
    public static final List<Integer> startedFlows = new ArrayList<>();
    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public o<a> a() {
        return new o<>(failure == null ? new a(context, availability) : null, failure);
    }

    public boolean b(a info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (flowFailure != null) {
            throw flowFailure;
        }
        startedFlows.add(requestCode);
        return true;
    }
}
