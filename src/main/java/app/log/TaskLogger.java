package app.log;

import android.util.Log;

/**
 * Logs the push client's task scheduling.
 */
public final class TaskLogger {
    public static void log() {
        // Debug level under the tag "Pushe"; the message carries no interval value.
        Log.d("Pushe", "Task interval changed");
    }
}
