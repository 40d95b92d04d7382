/*
 * Sends a stored task payload as a report and removes the payload once the send succeeds. execute
 * maps its outcome to TaskResult codes: FAIL for missing, undecodable or wrongly typed input, and
 * RETRY when ReportSender throws TaskSendException. reportStatus is a static helper that builds a
 * status record and queues it in MessageStore.
 */
package app.task;

import android.content.Context;

import co.ronash.pushe.Constants;

import app.core.error.TaskSendException;
import app.data.PreferenceStore;
import app.dispatch.MessageStore;
import app.push.PayloadCodec;
import app.message.model.TaskPayload;
import app.net.report.ReportSender;
import app.task.annotation.RetryOnFailure;
import app.util.IdLookupException;
import app.util.JsonObject;
import app.util.Utils;

/**
 * Task that sends a status report for a message
 */
@RetryOnFailure
public class ReportStatusTask implements Task {

    @Override
    public final int execute(Context context, JsonObject data) {
        // TaskJob passes null when the job key carried no tag, so there is nothing to decode, and
        // FAIL ends the job without rescheduling.
        if (data == null) {
            return TaskResult.FAIL;
        }
        String taskString = data.getString(Constants.get(""), null);
        if (taskString == null) {
            return TaskResult.FAIL;
        }

        TaskPayload task = null;
        try {
            PayloadCodec.getInstance();
            task = (TaskPayload) PayloadCodec.decode(context, taskString);
            // When the flag entry is present in data, the decoded payload is marked flagged before
            // it is sent.
            if (data.getString(Constants.get(""), null) != null) {
                task.flagged = true;
            }
        } catch (PayloadCodec.DecodeException e) {
            // A payload that cannot be decoded, or that decodes to something other than
            // TaskPayload, is reported as failed under its raw string and is not retried.
            reportStatus(context,taskString,TaskResult.FAIL);
            return TaskResult.FAIL;
        } catch (ClassCastException e) {
            reportStatus(context,taskString,TaskResult.FAIL);
            return TaskResult.FAIL;
        }

        try {
            new ReportSender(context).send(task);
        } catch (TaskSendException e) {
            // The stored payload is kept on RETRY; because the class carries RetryOnFailure,
            // TaskJob reschedules it until the attempt count passes 3.
            return TaskResult.RETRY;
        }

        PayloadCodec.getInstance();
        // The payload is deleted only after a successful send, using the codec's store key for the
        // payload id.
        PreferenceStore.getInstance(context).removeData(PayloadCodec.getStoreKey(task.id));

        return TaskResult.SUCCESS;
    }

    /**
     * Builds a record holding the key, a status entry chosen by the code (1 to 4; other codes add
     * none), id fields and a timestamp, then inserts it into MessageStore; any exception is
     * swallowed, so callers never see a failure.
     */
    public static void reportStatus(Context context, String key, int status) {
        try {
            JsonObject report = new JsonObject();
            report.put(Constants.get(""), key);
            switch (status) {
                case TaskResult.SUCCESS:
                    report.put(Constants.get(""),
                            Constants.get(""));
                    break;
                case TaskResult.FAIL:
                    report.put(Constants.get(""),
                            Constants.get(""));
                    break;
                case TaskResult.RETRY:
                    report.put(Constants.get(""),
                            Constants.get(""));
                    break;
                case 4:
                    report.put(Constants.get(""),
                            Constants.get(""));
                    break;
            }

            String id = "";
            // If the lookup throws, id keeps its initial value and the report is still built.
            try {
                id = Utils.lookupId(context);
            } catch (IdLookupException ignored) {
            }
            if (Constants.get("").equals(id)) {
                report.put(Constants.get(""), Constants.get(""));
            } else {
                String idKey;
                if (!Constants.get("").equals(id)) {
                    report.put(Constants.get(""), Constants.get(""));
                    idKey = Constants.get("");
                } else {
                    idKey = Constants.get("");
                }
                report.put(idKey, id);
            }

            // The timestamp is stored as a string of epoch milliseconds.
            report.put(Constants.get(""), String.valueOf(System.currentTimeMillis()));
            MessageStore.getInstance(context).insert(Constants.get(""), report);
        } catch (Exception ex) {

        }
    }
}
