package app;

import app.data.DatabaseHelper;
import app.data.PreferenceStore;
import app.dispatch.MessageStore;
import app.task.TaskScheduler;

import co.ronash.pushe.Pushe;

import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;

import java.lang.reflect.Field;

/**
 * Drops the push client's process-wide singletons, which would otherwise keep an earlier test's
 * application.
 */
public final class PushTestSupport {
    public static void reset() throws Exception {
        PreferenceStore.instance = null;
        DatabaseHelper.instance = null;
        MessageStore.instance = null;
        TaskScheduler.instance = null;
        Pushe.upstream.clear();
        JobConfig.reset();
        Field manager = JobManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }
}
