package co.ronash.pushe.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for the push client's task service (not served here): nothing in the app starts it.
 */
public final class IntentTaskRunner extends IntentService {
    public IntentTaskRunner() {
        super("IntentTaskRunner");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
