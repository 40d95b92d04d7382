package app.task.worker;

import android.content.Context;

import app.dispatch.MessageStore;
import app.task.Task;
import app.task.TaskResult;
import app.util.JsonObject;

/**
 * Sends the collected data on the interval that a message sets.
 */
public final class TaskWorker implements Task {
    @Override
    public int execute(Context context, JsonObject data) {
        MessageStore.getInstance(context).flush(true);
        return TaskResult.SUCCESS;
    }
}
