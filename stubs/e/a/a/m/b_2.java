package e.a.a.m;

import android.content.Context;

import app.dispatch.Dispatcher;

/**
 * Stand-in for the push client's message receiver handler (not served here): a is the context
 * and b the Dispatcher.
 */
public final class b_2 {
    public final Context a;
    public final Dispatcher b;

    public b_2(Context context, Dispatcher dispatcher) {
        this.a = context;
        this.b = dispatcher;
    }
}
