/*
 * Singleton that turns task classes into jobs of the android-job library. schedule merges a
 * TaskConfig with defaults, saves any task data in PreferenceStore under a tag, builds a job keyed
 * "className#tag", and records the job id under that key; TaskJob later splits the key to load the
 * class and its data. runAsync runs SimpleTasks one at a time on a background HandlerThread, and
 * createIntent packs a class name and data JSON into an Intent for IntentTaskRunner. The context
 * field is replaced on every getInstance call, so schedule, runAsync and createIntent use the
 * context of the most recent caller.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.evernote.android.job.JobRequest;

import co.ronash.pushe.Constants;
import co.ronash.pushe.service.IntentTaskRunner;

import app.data.PreferenceStore;
import app.task.annotation.Background;
import app.task.annotation.RetryOnFailure;
import app.task.annotation.TaskConfig;
import app.task.job.JobScheduler;
import app.task.job.impl.TaskJobCreator;
import app.util.JsonObject;
import app.util.RandomUtils;
import app.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Main class for scheduling tasks
 */
public class TaskScheduler {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public volatile static TaskScheduler instance;

    public Context context;
    /**
     * Constructing TaskJobCreator registers it with JobManager, so jobs built here can later be
     * turned back into TaskJob instances.
     */
    public JobScheduler scheduler;
    /**
     * Bound to a single background looper, so runAsync tasks run one at a time in posting order.
     */
    public Handler handler;

    public Map<String, SimpleTask> tasks = new HashMap<>();


    /**
     * Schedule a background task for execution with custom data and configuration.
     *
     * @param taskClass Task class to execute
     * @param data      task data to be passed to the executor. can be null
     * @param config    Task scheduling configuration. Can be null for defaults
     */
    public final void schedule(final Class<? extends Task> taskClass, final JsonObject data, final TaskConfig config) {
        JobRequest.NetworkType networkType = JobRequest.NetworkType.CONNECTED;
        JobRequest.NetworkType networkTypeAny = JobRequest.NetworkType.ANY;
        Long delaySeconds = null;
        Long windowStart = null;
        Long interval = null;
        Boolean requiresNetwork = null;
        Boolean persisted = null;
        // Any config field left null keeps the default applied further down.
        if (config != null) {
            if (config.delaySeconds != null) {
                delaySeconds = config.delaySeconds;
            }
            if (config.windowStart != null) {
                windowStart = config.windowStart;
            }
            if (config.intervalMs != null) {
                interval = config.intervalMs;
            }
            if (config.timeoutMs != null) {
            }
            if (config.priority != null) {
            }
            if (config.recurring != null) {
            }
            if (config.requiresNetwork != null) {
                requiresNetwork = config.requiresNetwork;
            }
            if (config.persisted != null) {
                persisted = config.persisted;
            }
        }

        if (isBackground(taskClass)) {
            persisted = true;
        }

        taskClass.getAnnotation(RetryOnFailure.class);

        // Defaults: delay 30, window start 0, interval 0 (which makes a one-shot job), and no
        // network required.
        if (delaySeconds == null) {
            delaySeconds = 30L;
        }

        if (windowStart == null) {
            windowStart = 0L;
        }

        if (interval == null) {
            interval = 0L;
        }

        if (requiresNetwork == null) {
            requiresNetwork = false;
        }

        if (persisted == null) {
            persisted = true;
        }

        String tag = null;

        // With no tag, the key is the class name alone. Background tasks reuse their simple class
        // name, so each new schedule overwrites the previous data for that class.
        if (isBackground(taskClass)) {
            // Background tasks need to have only one single instance
            tag = taskClass.getSimpleName();
        } else if (data != null) {
            // Tasks with data are kept in the preference store under a random key
            tag = RandomUtils.randomString(4);
        }

        // Data is saved before the job is scheduled, so TaskJob can find it under the tag even if
        // the job runs right away.
        if (data != null) {
            PreferenceStore.getInstance(context).saveData(tag, data);
        }
        String taskKey = makeTaskKey(taskClass, tag);

        JobRequest job = null;
        // Example: interval 60000 gives flex 15000, jitter in 0..14999, and a period between 60000
        // and 74999.
        if (interval > 0) {
            // The job needs to be repetitive so it'll use an interval instead of execution window
            long flex = interval / 4;
            long jitter = (long) (int) (Math.random() * flex);
            JobRequest.Builder builder = new JobRequest.Builder(taskKey);

            if (requiresNetwork) {
                builder.setRequiredNetworkType(networkType);
            } else {
                builder.setRequiredNetworkType(networkTypeAny);
            }

            long period = jitter + interval;
            // The jittered period is checked against the library's minimum interval and minimum
            // flex, because the same value is passed as both interval and flex.
            Utils.checkInRange(period, JobRequest.MIN_INTERVAL, Long.MAX_VALUE, "intervalMs");
            Utils.checkInRange(period, JobRequest.MIN_FLEX, period, "flexMs");
            builder.setPeriodic(period, period);
            job = builder.build();
        } else {
            JobRequest.Builder builder = new JobRequest.Builder(taskKey);
            if (requiresNetwork) {
                builder.setRequiredNetworkType(networkType);
            } else {
                builder.setRequiredNetworkType(networkTypeAny);
            }

            // Example: windowStart 0 and delaySeconds 30 give a window from 1 to 31.
            builder.setExecutionWindow(windowStart + 1, (delaySeconds + 1 + windowStart));
            job = builder.build();
        }

        // The job id is stored in shared preferences under the task key; scheduling again with the
        // same key overwrites the stored id.
        int jobId = job.schedule();
        PreferenceStore.getInstance(context).preferences.edit()
                .putInt(taskKey, jobId)
                .apply();

        taskClass.toString();
    }



    /**
     * Creates the job creator first, then starts a low-priority HandlerThread whose looper backs
     * the handler used by runAsync.
     */
    public TaskScheduler(Context context) {
        scheduler = new TaskJobCreator(context);

        HandlerThread backgroundThread =
                new HandlerThread("pushe-background", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
    }

    public static TaskScheduler getInstance(Context context) {
        // Double lock required for thread safety
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler(context);
                }
            }
        }
        // The context is updated even when the instance already exists, so the most recent
        // caller's context is the one used.
        instance.context = context;
        return instance;
    }


    /**
     * Example: ReportStatusTask with tag "ab12" gives "app.task.ReportStatusTask#ab12"; TaskJob
     * splits on '#' to recover the class name and data key.
     */
    public static String makeTaskKey(Class<? extends Task> taskClass, String tag) {
        String taskKey = taskClass.getName();
        if (tag != null) {
            taskKey = taskKey + "#" + tag;
        }

        return taskKey;
    }

    /**
     * Returns false for null rather than throwing.
     */
    public static boolean isTaskClass(Class<?> taskClass) {
        return taskClass != null && Task.class.isAssignableFrom(taskClass);
    }

    public static boolean isBackground(Class<? extends Task> taskClass) {
        return taskClass.getAnnotation(Background.class) != null;
    }


    /**
     * data must be non-null, since it is serialized to JSON for the extra.
     */
    public final Intent createIntent(Class<? extends Task> taskClass, JsonObject data) {
        Intent intent = new Intent(context, IntentTaskRunner.class);
        intent.setAction(Constants.get(""));
        intent.putExtra(Constants.get(""), taskClass.getName());
        intent.putExtra(Constants.get(""), data.toJson().toString());
        return intent;
    }

    /**
     * Exceptions thrown by the task are logged on the handler thread; the outer catch covers only
     * failures while posting.
     */
    public final void runAsync(final SimpleTask task) {
        try {
            // Post to application's background thread handler
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        task.run(context);
                    } catch (Exception e) {
                        Log.e("Pushe", "Failed to run Pushe task", e);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Pushe", "Failed to run Pushe task on async thread", e);
        }
    }



}
