package app.result;

import android.content.Context;

import app.push.PushMessage;
import app.task.ReportStatusTask;
import app.task.TaskResult;

/**
 * Handles a message that asks for its result on a channel: the result is reported as delivered.
 */
public class ResultHandler {
    public Context context;

    /**
     * Gives a new handler bound to the context; the instance called keeps its own context.
     */
    public ResultHandler forContext(Context context) {
        ResultHandler handler = new ResultHandler();
        handler.context = context;
        return handler;
    }

    public void handle(PushMessage message) {
        // Always reports SUCCESS for the message's id.
        ReportStatusTask.reportStatus(context, message.id, TaskResult.SUCCESS);
    }
}
