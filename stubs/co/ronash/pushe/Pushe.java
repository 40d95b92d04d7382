package co.ronash.pushe;

import android.content.Context;

import app.dispatch.Dispatcher;
import app.util.JsonObject;

import e.a.a.m.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push client's entry point (not served here). initialize starts the client and
 * h gives it; its a holds the context and the message Dispatcher. What the app sends upstream ends
 * here, in upstream, since there is no push server to take it.
 */
public final class Pushe {
    public static Pushe instance;
    public static final List<JsonObject> upstream = new ArrayList<>();
    public final b_2 a;

    private Pushe(Context context) {
        this.a = new b_2(context, new Dispatcher(context));
    }

    public static synchronized void initialize(Context context, boolean showDialog) {
        instance = new Pushe(context.getApplicationContext());
    }

    public static synchronized Pushe h(Context context) {
        if (instance == null) {
            instance = new Pushe(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void send(JsonObject message) {
        upstream.add(message);
    }
}
