package app.task.worker;

import android.content.Context;

import app.dispatch.MessageStore;
import app.task.Task;
import app.task.TaskResult;
import app.task.annotation.Background;
import app.util.JsonObject;

/**
 * Sends the collected data on the interval that a message sets; one instance at a time, so that
 * an interval of -1 finds its job under the class's simple name.
 */
@Background
public final class TaskWorker implements Task {
    /**
     * The data argument is not read.
     */
    @Override
    public int execute(Context context, JsonObject data) {
        MessageStore.getInstance(context).flush(true);
        // Returns SUCCESS whatever flush did.
        return TaskResult.SUCCESS;
    }
}
