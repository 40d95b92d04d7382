package app.dispatch;

import android.content.Context;

import app.util.JsonObject;

/**
 * Sends a bunch of collected data upstream.
 */
public final class Uploader {
    public final Context context;

    public Uploader(Context context) {
        this.context = context;
    }

    public void upload(JsonObject bunch) {
        // The bunch is handed on as it is; no time stamp is added here.
        Dispatcher.schedule(bunch, context);
    }
}
