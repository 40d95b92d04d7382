/*
 * Checks the dispatcher against the real push stores and job scheduler. Scheduling a message
 * stores it and plans a sync job whose run sends it upstream. Sending with a notification type
 * schedules one upload at once and a second from the background thread, and a result task produces
 * one upload. Singletons are reset before each test so the stores open against this test's
 * application.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.PushTestSupport;
import app.data.PreferenceStore;
import app.push.PayloadCodec;
import app.push.PushMessage;
import app.push.payload.Channel;
import app.task.TaskScheduler;
import app.task.worker.SyncWorker;
import app.util.JsonObject;

import co.ronash.pushe.Pushe;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Dispatcher dispatcher;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so the dispatcher built next does not pick up singletons left by an
        // earlier test.
        PushTestSupport.reset();
        dispatcher = new Dispatcher(app);
    }

    /** Waits until the push client's background thread has run what was posted to it. */
    private void drainBackground() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        TaskScheduler.getInstance(app).handler.post(latch::countDown);
        // Fails the test if the background thread does not reach the posted countdown within ten
        // seconds.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void scheduleStoresMessageAndSyncWorkerSendsItUpstream() {
        JsonObject message = new JsonObject().put("k", "v");
        String id = Dispatcher.schedule(message, app);
        assertEquals(15, id.length());
        // The generated 15-character id is also written into the message under the empty key.
        assertEquals(id, message.getString("", null));
        assertEquals("v", PreferenceStore.getInstance(app).getData(PayloadCodec.getStoreKey(id)).getString("k", null));
        JobRequest job = PushTestSupport.job(app, SyncWorker.class);
        assertEquals(960001L, job.getStartMs());
        // The job's execution window is 1020001 - 960001 = 60000 ms wide.
        assertEquals(1020001L, job.getEndMs());

        assertEquals(Job.Result.SUCCESS, PushTestSupport.run(app, job));
        assertEquals(1, Pushe.upstream.size());
        assertEquals("v", Pushe.upstream.get(0).getString("k", null));
    }

    @Test
    public void sendBuildsRequestStoresPayloadAndReportsOffMainThread() throws Exception {
        assertTrue(Dispatcher.isNotificationType("1"));
        assertFalse(Dispatcher.isNotificationType("2"));
        assertFalse(Dispatcher.isNotificationType(null));

        dispatcher.send("m1", new JsonObject().put("", false), "2");
        // Type "2" is not a notification type, so nothing is scheduled upstream.
        assertTrue(PushTestSupport.uploads(app).isEmpty());

        dispatcher.send("m1", new JsonObject(), "1");
        assertTrue(MessageStore.getInstance(app).isImmediate(""));
        assertEquals(1, PushTestSupport.uploads(app).size());
        drainBackground();
        // One upload is scheduled synchronously; the second appears only after the background
        // thread has run.
        assertEquals(2, PushTestSupport.uploads(app).size());
    }

    @Test
    public void resultTaskRunsTheChannelsResultHandler() {
        PushMessage message = new PushMessage();
        message.id = "m1";
        message.channel = Channel.Type.fromValue(0);
        new ResultTask(dispatcher, message).run(app);
        assertEquals(1, PushTestSupport.uploads(app).size());
    }
}
