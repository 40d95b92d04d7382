/*
 * Runs on the scheduler's async path for a dispatched push message. It hands the message to its
 * channel's result handler bound to the dispatcher's context, and does nothing when that handler
 * is null.
 */
package app.dispatch;

import android.content.Context;

import app.push.PushMessage;
import app.result.ResultHandler;
import app.task.SimpleTask;

final class ResultTask extends SimpleTask {

    private final PushMessage message;
    private final Dispatcher dispatcher;

    ResultTask(Dispatcher dispatcher, PushMessage message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public void run(Context context) {
        ResultHandler handler = message.channel.resultHandler;
        if(handler != null)
            handler.forContext(dispatcher.context).handle(message);
    }

}
