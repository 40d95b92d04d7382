/*
 * get returns a new Reporter bound to the context and leaves this one unchanged, so a shared
 * instance stays without a context.
 */
package app.result;

import android.content.Context;

import app.push.request.PushRequest;
import app.task.ReportStatusTask;
import app.task.TaskResult;

/**
 * Reports a handled request back as delivered.
 */
public class Reporter {
    public Context context;

    public Reporter get(Context context) {
        Reporter reporter = new Reporter();
        reporter.context = context;
        return reporter;
    }

    public void report(PushRequest request) {
        // context is null unless this instance came from get.
        ReportStatusTask.reportStatus(context, request.id, TaskResult.SUCCESS);
    }
}
