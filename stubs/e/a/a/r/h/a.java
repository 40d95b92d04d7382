package e.a.a.r.h;

import android.content.Context;

import app.task.Task;
import app.task.TaskResult;
import app.util.JsonObject;

import co.ronash.pushe.Pushe;

/**
 * Stand-in for the push client's token registration task (not served here): it sends an empty
 * registration message upstream.
 */
public final class a implements Task {
    @Override
    public int execute(Context context, JsonObject data) {
        Pushe.send(new JsonObject());
        return TaskResult.SUCCESS;
    }
}
