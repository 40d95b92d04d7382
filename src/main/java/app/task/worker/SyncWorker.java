/*
 * A task that sends its data upstream through Pushe.send and returns SUCCESS. Null data returns
 * FAIL without sending anything.
 */
package app.task.worker;

import android.content.Context;

import co.ronash.pushe.Pushe;

import app.task.Task;
import app.task.TaskResult;
import app.util.JsonObject;

/**
 * Sends a stored message upstream.
 */
public final class SyncWorker implements Task {
    @Override
    public int execute(Context context, JsonObject data) {
        if (data == null) {
            return TaskResult.FAIL;
        }
        Pushe.send(data);
        return TaskResult.SUCCESS;
    }
}
