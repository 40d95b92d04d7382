package app;

import android.content.Context;

import app.data.DatabaseHelper;
import app.data.PreferenceStore;
import app.dispatch.MessageStore;
import app.task.TaskScheduler;
import app.task.worker.SyncWorker;
import app.util.JsonObject;

import co.ronash.pushe.Pushe;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drops the push client's process-wide singletons, which would otherwise keep an earlier test's
 * application.
 */
public final class PushTestSupport {
    /**
     * Singletons are nulled so that the next getInstance builds them against the current test's
     * application.
     */
    public static void reset() throws Exception {
        PreferenceStore.instance = null;
        DatabaseHelper.instance = null;
        MessageStore.instance = null;
        TaskScheduler.instance = null;
        Pushe.upstream.clear();
        JobConfig.reset();
        // JobManager keeps its singleton in a private static field, reached here by reflection.
        // Clearing it lets the next JobManager.create build a fresh one.
        Field manager = JobManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** Runs a scheduled job as android-job does when its time comes. */
    public static Job.Result run(Context context, JobRequest request) {
        // Runs the job synchronously on the calling thread, whatever its scheduled window.
        return new JobProxy.Common(context, new JobCat("test"), request.getJobId()).executeJobRequest(request, null);
    }

    /** The job scheduled under a tag that starts with the task class's name. */
    public static JobRequest job(Context context, Class<?> taskClass) {
        for (JobRequest request : JobManager.create(context).getAllJobRequests()) {
            // Tags are the class name, then '#', then more text. Only the part before the first
            // '#' is compared. Returns null when no job matches.
            if (request.getTag().split("#")[0].equals(taskClass.getName())) {
                return request;
            }
        }
        return null;
    }

    /** The data of every SyncWorker job, that is what went upstream through Dispatcher.schedule. */
    public static List<JsonObject> uploads(Context context) {
        List<JsonObject> uploads = new ArrayList<>();
        for (JobRequest request : JobManager.create(context).getAllJobRequests()) {
            if (request.getTag().startsWith(SyncWorker.class.getName() + "#")) {
                // The part after the first '#' is the PreferenceStore key holding that upload's
                // data.
                uploads.add(PreferenceStore.getInstance(context).getData(request.getTag().split("#")[1]));
            }
        }
        return uploads;
    }
}
