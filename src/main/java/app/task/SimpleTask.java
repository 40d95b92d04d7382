package app.task;

import android.content.Context;

import app.util.JsonObject;

import java.util.UUID;

/**
 * Simple task class for implementing use-once instant tasks. No retry will ever happen after the
 * task is called and all exception handling should be done by the task itself, otherwise it will
 * be handled by task dispatcher.
 */
public abstract class SimpleTask implements Task {

    public SimpleTask() {
        UUID.randomUUID().toString().substring(0,10);

    }

    @Override
    public final int execute(Context context, JsonObject data) {
        run(context);
        return TaskResult.SUCCESS;
    }

    public abstract void run(Context context);
}
