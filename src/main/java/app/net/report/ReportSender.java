package app.net.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.ronash.pushe.Pushe;

import app.core.error.TaskSendException;
import app.message.model.TaskPayload;

/**
 * Sends a task's report upstream; without a connection it fails so that the task is retried.
 */
public final class ReportSender {
    public final Context context;

    public ReportSender(Context context) {
        this.context = context;
    }

    public void send(TaskPayload task) throws TaskSendException {
        // getActiveNetworkInfo gives null when there is no default network.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // Thrown before anything is sent, so the task can be retried as it is.
            throw new TaskSendException("No connection to send task " + task.id);
        }
        // Only the data goes upstream; the id appears only in the error message.
        Pushe.send(task.data);
    }
}
