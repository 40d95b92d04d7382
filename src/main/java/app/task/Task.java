package app.task;

import android.content.Context;

import app.util.JsonObject;

/**
 * Interface for a single task
 *
 */
public interface Task {

    /**
     * Task should do its job in this method, if any delays are needed they should be done by the
     * task itself, method should return one of the {@link TaskResult} constants to specify the
     * status of the task.
     */
    int execute(Context context, JsonObject data);
}
