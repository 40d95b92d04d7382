/*
 * Routes one incoming JSON message and its sub-objects to scheduling, storage and reporting.
 * dispatch first reads a nested control object that either flushes the stored collection data or
 * schedules a periodic TaskWorker. It then takes the sub-object under each entry of keys and tags
 * it with the message id and the key's numeric suffix. Sub-objects that carry an id become
 * PushMessages for a ResultTask; the others go to send. send turns a type into a PushType, saves
 * notification data to preferences, records a payload through MessageStore, schedules or cancels
 * the matching statistics task, and reports the built request asynchronously. canSend is reset by
 * each dispatch call and decides whether the whole message is also sent at the end.
 */
package app.dispatch;

import android.content.Context;

import co.ronash.pushe.Constants;

import app.data.PreferenceStore;
import app.log.TaskLogger;
import app.log.TaskType;
import app.push.PayloadCodec;
import app.push.PushMessage;
import app.push.payload.Channel;
import app.push.payload.MessagePayload;
import app.push.request.PushRequest;
import app.push.request.RequestBuilder;
import app.result.Reporter;
import app.task.SimpleTask;
import app.task.TaskScheduler;
import app.task.annotation.TaskConfig;
import app.task.worker.SyncWorker;
import app.task.worker.TaskWorker;
import app.util.JsonObject;
import app.util.RandomUtils;

import java.util.Date;

/**
 * Deligate all incoming messages
 *
 * توزیع کننده اطلاعات دریافتی
 */

public final class Dispatcher {

    /**
     * dispatch parses each entry from its second character on with Integer.parseInt and does not
     * catch the failure, so every entry must end in a number after its first character.
     */
    public static String[] keys = {Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""),
            Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""),
            Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""),
            Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a(""), Constants.a("")};

    /**
     * Passed to the store and scheduler singletons, and read by ResultTask when it resolves a
     * handler.
     */
    public Context context;
    /**
     * Instance state set back to true at the start of each dispatch, so one Dispatcher should not
     * run two dispatch calls at the same time.
     */
    public boolean canSend = true;

    public Dispatcher(Context con) {
        context = con;
    }

    public final void dispatch(JsonObject message) {
        canSend = true;

        JsonObject messages = message.getJsonObject(Constants.a(""));

        if (messages != null) {//message items

            // A true flag sends everything buffered now (a manual flush); otherwise the object may
            // carry an upload interval.
            if (messages.getBoolean(Constants.a(""), false)) {
                MessageStore.getInstance(context).flush(true);
            } else {
                Long interval;
                // If the value can't be read as a long, it is read as an int with a default of 0,
                // so a missing interval gives 0 and nothing is scheduled.
                try {
                    interval = messages.getLong(Constants.a(""));
                } catch (Exception e) {
                    interval = new Long(messages.getInt(Constants.a(""), 0));
                }

                // Intervals under one minute are ignored; for example 30000 schedules nothing,
                // while 120000 schedules TaskWorker every two minutes.
                if (interval >= 60000L) {
                    TaskScheduler scheduler = TaskScheduler.getInstance(context);
                    TaskConfig config = new TaskConfig();
                    config.intervalMs = interval;
                    scheduler.schedule(TaskWorker.class, null, config);
                }
            }
        }

        String messageId = message.getString(Constants.a(""), null);
        String tmpKey;
        boolean immediatelySent;
        JsonObject data;
        int tmpInt;

        for (int i = 0; i < keys.length; i++) {

            data = message.getJsonObject(keys[i]);
            // For a key whose tail after the first character is 12, tmpInt is 12; that value is
            // stored into the sub-object below.
            tmpInt = Integer.parseInt(keys[i].substring(1));
            immediatelySent = false;

            if (data != null) {

                // A non-empty sub-object under this one key stops the whole-message send at the
                // end of dispatch.
                if (keys[i].equals(Constants.a("")) && !data.isEmpty())
                    canSend = false;

                // Removed so that the final whole-message send doesn't carry sub-objects already
                // handled here.
                message.remove(keys[i]);
                data.put(Constants.a(""), messageId);
                data.put(Constants.a(""), String.valueOf(tmpInt));

                // Sub-objects with an id are treated as push messages and never go through send.
                if (data.getString(Constants.a(""), null) != null) {

                    PushMessage pushMessage = new PushMessage();
                    pushMessage.id = data.getString(Constants.a(""), null);

                    tmpKey = data.getString(Constants.a(""), null);
                    if (tmpKey == null) tmpKey = "";
                    try {
                        // A missing or non-numeric priority becomes -2.
                        pushMessage.priority = Integer.parseInt(tmpKey);
                    } catch (NumberFormatException e) {
                        pushMessage.priority = -2;
                    }

                    try {
                        // tmpInt is reused here; a missing channel field makes parseInt(null)
                        // throw NumberFormatException, so channel stays null.
                        tmpInt = Integer.parseInt(data.getString(Constants.a(""), null));
                        pushMessage.channel = Channel.Type.fromValue(tmpInt);
                    } catch (NumberFormatException e) {
                        // no numeric channel type: the message gets no channel
                    }
                    // Only messages with a channel get a ResultTask, yet immediatelySent is set
                    // either way, so send is skipped for every sub-object that has an id.
                    if (pushMessage.channel != null) {
                        TaskScheduler.getInstance(context).runAsync(new ResultTask(this, pushMessage));
                    }
                    immediatelySent = true;
                }

                if (!immediatelySent) {
                    send(messageId, data, keys[i]);
                }
            }
        }

        // The type for this send is read from the top-level message, after the handled sub-objects
        // were removed.
        if (canSend) {//Send Single Request
            String type = message.getString(Constants.a(""), null);
            if (type == null) return;
            send(messageId, message, type);
        }
    }


    public final void send(final String messageId, JsonObject data, String type) {

        final boolean isNotificationMessage = isNotificationType(type);
        PushRequest.PushType pushType = null;
        try {
            pushType = PushRequest.PushType.fromValue(Integer.parseInt(type.replace("", "")));
        } catch (Exception ignored) {
        }

        // An unparsable or unknown type ends send with no side effects.
        if (pushType == null) {
            return;
        }

        RequestBuilder requestBuilder = pushType.builder;

        boolean showedInForeground = false;
        String handleBeforeOpen;

        // For notification types whose field equals this constant, the data is saved with the
        // current time and the type. showedInForeground is then set, which can suppress the report
        // below.
        if (isNotificationType(type) && !(handleBeforeOpen = data.getString(Constants.a(""), "")).isEmpty() && handleBeforeOpen.equals(Constants.a(""))) {
            data.put(Constants.a(""), String.valueOf(System.currentTimeMillis()));
            data.put(Constants.a(""), type.replace("", ""));
            PreferenceStore.getInstance(context).saveJson(Constants.a(""), data);
            showedInForeground = true;
        }

        // A non-empty value in this field clears the saved entry; otherwise a positive int field
        // saves the data with a timestamp.
        if (isNotificationType(type)) {
            if (!data.getString(Constants.a(""), "").isEmpty())
                PreferenceStore.getInstance(context).remove(Constants.a(""));
            else if (data.getInt(Constants.a(""), -1) > 0) {
                data.put(Constants.a(""), String.valueOf(System.currentTimeMillis()));
                data.put(Constants.a(""), type.replace("", ""));
                PreferenceStore.getInstance(context).saveJson(Constants.a(""), data);
            }
        }

        PushRequest request = requestBuilder.build(data);

        request.id = messageId;

        // Defaults to true for notification types and false for all others.
        boolean isImmediate = data.getBoolean(Constants.a(""), isNotificationMessage);

        String interval = data.getString(Constants.a(""), "");

        // Every notification type shares one immediate flag, while other types each get their own
        // flag.
        if (isNotificationMessage) {
            MessageStore.getInstance(context).setImmediate(Constants.a(""), isImmediate);
        } else {
            MessageStore.getInstance(context).setImmediate(type, isImmediate);
        }

        //store message data
        if (request.payloadRequired) {
            String requestId = request.id;
            MessagePayload payload = new MessagePayload();
            payload.id = RandomUtils.randomString(15);
            payload.requestId = requestId;

            MessageStore.getInstance(context).insert(Constants.a(""), payload.toJson());
        }

        //schedule sending statistics data
        TaskType taskType = null;
        // Linear search for the TaskType whose type string equals type; with no match, no
        // statistics task is touched.
        for (TaskType tt : TaskType.values())
            if (tt.type.equals(type)) {
                taskType = tt;
                break;
            }

        if (taskType != null && Constants.a("").equals(interval)) {
            Long saveInterval;
            try {
                saveInterval = data.getLong(interval);
            } catch (Exception e) {
                saveInterval = new Long(data.getInt(interval, 0));
            }
            // The interval is stored under the TaskType's string form whether it schedules,
            // cancels or does neither.
            PreferenceStore.getInstance(context).setLong("" + taskType, saveInterval);

            // 60000 or more schedules the task periodically, and -1 cancels it. Any other value,
            // such as 0 or 30000, is only saved.
            if (saveInterval >= 60000L) {
                TaskLogger.log();
                TaskConfig config = new TaskConfig();
                config.intervalMs = saveInterval;
                TaskScheduler.getInstance(context).schedule(taskType.taskClass, null, config);
            } else if (saveInterval == -1) {
                TaskLogger.log();
                TaskScheduler scheduler = TaskScheduler.getInstance(context);
                Class taskClass = taskType.taskClass;
                // Throws IllegalArgumentException when the TaskType's class isn't accepted by the
                // scheduler.
                if (!TaskScheduler.isTaskClass(taskClass)) {
                    throw new IllegalArgumentException("");
                }
                // cancel the job whose id was saved for this task
                String jobKey = TaskScheduler.makeTaskKey(taskClass, taskClass.getSimpleName());
                Context schedulerContext = scheduler.context;
                PreferenceStore store = PreferenceStore.getInstance(schedulerContext);
                if (store.preferences.contains(jobKey)) {
                    int jobId = store.preferences.getInt(jobKey, 0);
                    if (jobId > 0) {
                        com.evernote.android.job.JobManager.create(schedulerContext).cancel(jobId);
                    }
                }
            }
        }


        if (taskType == null || Constants.a("").equals(interval)) {

            long lastTime = PreferenceStore.getInstance(context).getLong(Constants.a(""), -1);
            // True when no time was saved (-1) or more than 60000 ms have passed; a save 30
            // seconds ago gives false.
            boolean minutePassed = lastTime == -1 || (new Date().getTime() - lastTime) > 60000L;

            // The report is skipped only when this call saved data for the foreground and
            // minutePassed is true.
            if (!showedInForeground || !minutePassed) {
                @SuppressWarnings("ConstantConditions") final Reporter reporter = pushType.reporter.get(context);
                TaskScheduler.getInstance(context).runAsync(
                        new SimpleTask() {
                            @Override
                            public void run(Context context) {
                                reporter.report(request);
                            }
                        }
                );
            }
        }
    }

    /**
     * Null gives false. A type that doesn't parse keeps tmp at -1, so it can match only one of the
     * three constant strings.
     */
    public static boolean isNotificationType(String type) {

        if (type == null) return false;

        int tmp = -1;

        try {
            tmp = Integer.parseInt(type.replace("", ""));
        } catch (Exception ignored) {
        }


        return Constants.a("").equals(type) ||
                Constants.a("").equals(type) ||
                Constants.a("").equals(type) ||
                tmp == PushRequest.PushType.NOTIFICATION.value;

    }


    /**
     * Tags the message with a random 15-character id, attaches it through PayloadCodec after init,
     * and queues a SyncWorker with windowStart 960000 and delaySeconds 60000. The id is returned
     * to the caller.
     */
    public static String schedule(JsonObject message, Context context) {
        String id = RandomUtils.randomString(15);
        message.put(Constants.a(""), id);
        PayloadCodec.init();
        PayloadCodec.attach(context, message, id);
        TaskScheduler scheduler = TaskScheduler.getInstance(context);
        TaskConfig config = new TaskConfig();
        config.windowStart = 960000L;
        config.delaySeconds = 60000L;

        scheduler.schedule(SyncWorker.class, message, config);
        return id;
    }
}
