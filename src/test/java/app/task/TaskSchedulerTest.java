/*
 * Checks the task scheduler through real android-job requests. Scheduling stores a task's data and
 * plans a one-off or periodic job; running the job executes the task class named in its tag and
 * maps the task's result to a job result; runAsync runs simple tasks on a background thread. Two
 * small tasks drive this: one returns whatever result its data holds, the other always asks to
 * retry and allows retries. A last test feeds the report-status task stored payloads with and
 * without a network.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import app.PushTestSupport;
import app.data.PreferenceStore;
import app.push.PayloadCodec;
import app.task.annotation.Background;
import app.task.annotation.RetryOnFailure;
import app.task.annotation.TaskConfig;
import app.util.JsonObject;

import co.ronash.pushe.Pushe;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TaskScheduler scheduler;

    /** Gives the result stored under "result" in its data. */
    @Background
    public static class ResultTask implements Task {
        @Override
        public int execute(Context context, JsonObject data) {
            // With no "result" in the data, the task reports FAIL.
            return data.getInt("result", TaskResult.FAIL);
        }
    }

    /**
     * Marked to allow retries; contrast with ResultTask, whose RETRY ends as FAILURE below.
     */
    @RetryOnFailure
    public static class RetryTask implements Task {
        @Override
        public int execute(Context context, JsonObject data) {
            return TaskResult.RETRY;
        }
    }

    @Before
    public void setUp() throws Exception {
        PushTestSupport.reset();
        scheduler = TaskScheduler.getInstance(app);
    }

    private JobRequest schedule(Class<? extends Task> taskClass, JsonObject data) {
        scheduler.schedule(taskClass, data, null);
        return PushTestSupport.job(app, taskClass);
    }

    @Test
    public void scheduleStoresDataAndPlansOneOffOrPeriodicJobs() {
        JobRequest job = schedule(ResultTask.class, new JsonObject().put("result", 1));
        // A one-off job is tagged with the class name, '#' and the simple name, which is also the
        // preference key holding its data.
        assertEquals(ResultTask.class.getName() + "#ResultTask", job.getTag());
        assertEquals(1, PreferenceStore.getInstance(app).getData("ResultTask").getInt("result", 0));
        assertEquals(1L, job.getStartMs());
        assertEquals(31L, job.getEndMs());
        assertEquals(JobRequest.NetworkType.ANY, job.requiredNetworkType());
        // The tag doubles as a preference key that records the job id.
        assertEquals(job.getJobId(), PreferenceStore.getInstance(app).preferences.getInt(job.getTag(), 0));

        TaskConfig config = new TaskConfig();
        config.intervalMs = 1800000L;
        config.requiresNetwork = true;
        scheduler.schedule(RetryTask.class, new JsonObject(), config);
        JobRequest periodic = PushTestSupport.job(app, RetryTask.class);
        assertEquals(4, periodic.getTag().split("#")[1].length());
        assertTrue(periodic.isPeriodic());
        // A 30-minute interval (1800000 ms) is accepted, and the check lets the planned interval
        // be up to 450000 ms longer.
        assertTrue(periodic.getIntervalMs() >= 1800000L && periodic.getIntervalMs() < 2250000L);
        assertEquals(JobRequest.NetworkType.CONNECTED, periodic.requiredNetworkType());

        config.intervalMs = 60000L;
        try {
            scheduler.schedule(RetryTask.class, null, config);
            // A one-minute interval is refused with a message naming intervalMs.
            fail();
        } catch (IllegalArgumentException refused) {
            assertTrue(refused.getMessage().startsWith("intervalMs"));
        }
    }

    @Test
    public void runAsyncUsesBackgroundThreadAndSurvivesFailures() throws Exception {
        List<String> seen = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        scheduler.runAsync(new SimpleTask() {
            @Override
            public void run(Context context) {
                // The throwing task is queued first to show that its failure does not stop the
                // next task.
                throw new IllegalStateException("task failed");
            }
        });
        scheduler.runAsync(new SimpleTask() {
            @Override
            public void run(Context context) {
                seen.add(Thread.currentThread().getName());
                assertSame(app, context);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Exactly one run, on the scheduler's named background thread, with the application as
        // context.
        assertEquals(List.of("pushe-background"), seen);
    }

    @Test
    public void jobCreatorIsRegisteredWithGcmOff() {
        // GCM is off once the scheduler has been created in setUp.
        assertFalse(JobConfig.isApiEnabled(JobApi.GCM));
        JobRequest job = schedule(ResultTask.class, new JsonObject().put("result", TaskResult.SUCCESS));
        assertEquals(Job.Result.SUCCESS, PushTestSupport.run(app, job));
    }

    @Test
    public void taskJobMapsResultsAndKeepsDataOnlyForRetry() {
        JobRequest job = schedule(ResultTask.class, new JsonObject().put("result", TaskResult.FAIL));
        assertEquals(Job.Result.FAILURE, PushTestSupport.run(app, job));
        // A FAIL result maps to FAILURE and drops the stored data.
        assertNull(PreferenceStore.getInstance(app).getData("ResultTask"));

        job = schedule(ResultTask.class, new JsonObject().put("result", TaskResult.RETRY));
        assertEquals(Job.Result.FAILURE, PushTestSupport.run(app, job));

        job = schedule(RetryTask.class, new JsonObject().put("", "3"));
        // The retry count sits in the data under the empty key: at "3" the job fails, at "2" it is
        // rescheduled and the stored count becomes "3".
        assertEquals(Job.Result.FAILURE, PushTestSupport.run(app, job));

        job = schedule(RetryTask.class, new JsonObject().put("", "2"));
        assertEquals(Job.Result.RESCHEDULE, PushTestSupport.run(app, job));
        assertEquals("3", PreferenceStore.getInstance(app).getData(job.getTag().split("#")[1]).getString("", null));
    }

    @Test
    public void unknownTaskClassFails() {
        JobRequest job = new JobRequest.Builder("app.task.Missing").setExecutionWindow(1, 2).build();
        job.schedule();
        // A tag naming a class that does not exist ends in FAILURE rather than an exception.
        assertEquals(Job.Result.FAILURE, PushTestSupport.run(app, job));
    }

    @Test
    public void reportStatusSendsDecodedPayloadOrFails() {
        ReportStatusTask task = new ReportStatusTask();
        assertEquals(TaskResult.FAIL, task.execute(app, null));
        // Missing data, or data without an id under the empty key, fails outright.
        assertEquals(TaskResult.FAIL, task.execute(app, new JsonObject()));

        assertEquals(TaskResult.FAIL, task.execute(app, new JsonObject().put("", "unknown")));
        // An unknown id still fails, but one upload is scheduled.
        assertEquals(1, PushTestSupport.uploads(app).size());

        PayloadCodec.attach(app, new JsonObject().put("k", "v"), "t1");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With a stored payload but no active network, the task asks to retry.
        assertEquals(TaskResult.RETRY, task.execute(app, new JsonObject().put("", "t1")));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        assertEquals(TaskResult.SUCCESS, task.execute(app, new JsonObject().put("", "t1")));
        assertEquals("v", Pushe.upstream.get(0).getString("k", null));
        // With Wi-Fi connected the payload goes upstream and its stored copy is removed.
        assertNull(PreferenceStore.getInstance(app).getData(PayloadCodec.getStoreKey("t1")));
    }
}
