/*
 * Drives FirebaseService with hand-built RemoteMessages and checks where each one ends up: posted
 * notifications, local broadcasts on the pushNotification action, stored payloads or scheduled
 * jobs. Whether the app is in front is faked by filling the ActivityManager shadow's task and
 * process lists. Notifications are read only after the main looper is drained. setUp clears push
 * state, creates the service and records the message extra of every broadcast, so each test starts
 * with no broadcasts.
 */
package com.calrolix.downloaderforlikee.others.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.PushTestSupport;
import app.TestServer;
import app.data.PreferenceStore;
import app.notify.NotificationHelper;
import app.push.PayloadCodec;
import app.task.worker.SyncWorker;
import app.util.JsonObject;

import co.ronash.pushe.Pushe;

import com.calrolix.downloaderforlikee.view.main.MainActivity;
import com.evernote.android.job.JobManager;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {
    /**
     * The image URL goes in at %s, the timestamp is later compared with
     * NotificationHelper.parseDate, and the payload is empty.
     */
    private static final String DATA = "{\"title\":\"Hi\",\"message\":\"New clips\",\"is_background\":false,"
            + "\"image\":\"%s\",\"timestamp\":\"2020-01-02 03:04:05\",\"payload\":{}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> broadcasts = new ArrayList<>();
    private FirebaseService service;

    @Before
    public void setUp() throws Exception {
        PushTestSupport.reset();
        service = Robolectric.buildService(FirebaseService.class).create().get();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
    }

    /** Sets this app's process importance; its own task stays listed either way, as on a device. */
    private void inFront(boolean front) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // New mutable lists replace any tasks and processes set earlier, so each call fully resets
        // this state.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(new ArrayList<>(List.of(task)));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>(List.of(process)));
    }

    /**
     * Puts the formatted JSON under the data key, as a data message delivers it.
     */
    private static Map<String, String> data(String image) {
        Map<String, String> data = new HashMap<>();
        data.put("data", String.format(DATA, image));
        return data;
    }

    /**
     * Drains the main looper first so work posted there has run before the notifications are read.
     */
    private List<Notification> posted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void notificationPartIsBroadcastWhileThisAppIsInFront() {
        inFront(true);
        // Under this setup the helper reports false, yet the service below still broadcasts the
        // notification body.
        assertEquals(false, NotificationHelper.isAppInForeground(app));
        service.onMessageReceived(new RemoteMessage("sender", new HashMap<>(), new RemoteMessage.Notification("Body")));
        posted();
        assertEquals(List.of("Body"), broadcasts);

        inFront(false);
        // Neither a cached process nor an empty task list leads to a broadcast, so only Body stays
        // recorded.
        service.onMessageReceived(new RemoteMessage("sender", new HashMap<>(), new RemoteMessage.Notification("Later")));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(new ArrayList<>());
        service.onMessageReceived(new RemoteMessage("sender", new HashMap<>(), new RemoteMessage.Notification("No task")));
        posted();
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void dataPayloadBuildsNotificationOrBroadcast() {
        inFront(false);
        // An empty image gives a plain inbox-style notification whose title, text and time come
        // from the data JSON.
        service.onMessageReceived(new RemoteMessage("sender", data(""), null));
        Notification notification = posted().get(0);
        assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New clips", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotificationHelper.parseDate("2020-01-02 03:04:05"), notification.when);
        assertEquals("android.app.Notification$InboxStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // Draining again adds nothing, so the notification was posted once.
        assertEquals(1, posted().size());

        inFront(true);
        // With the app in front, the same data is broadcast as its message text and no second
        // notification is posted.
        service.onMessageReceived(new RemoteMessage("sender", data(""), null));
        assertEquals(1, posted().size());
        assertEquals(List.of("New clips"), broadcasts);

        Map<String, String> missing = new HashMap<>();
        missing.put("data", "{\"title\":\"Hi\"}");
        // A data object holding only a title is dropped without a broadcast.
        service.handleDataPayload(new org.json.JSONObject(missing));
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void bigPictureNeedsAWebImageThatLoads() throws Exception {
        NotificationHelper helper = new NotificationHelper(app);
        Intent intent = new Intent();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty message posts nothing.
        helper.showBigPictureNotification("T", "", "x", intent, null);
        assertTrue(posted().isEmpty());
        // An image value that is not a URL falls back to a plain notification with id 100 whose
        // content intent is immutable.
        helper.showBigPictureNotification("T", "Body", "x", intent, "not a url");
        assertTrue(shadowOf(shadowOf(manager).getNotification(100).contentIntent).isImmutable());
        // Cleared so the later fallback check cannot pass on this earlier notification.
        manager.cancelAll();
        try (TestServer server = new TestServer()) {
            server.files.put("/pic.png", TestServer.png());
            // A loaded image posts id 101 in big-picture style, and an unparsable time leaves when
            // at 0.
            helper.showBigPictureNotification("T", "Body", "bad date", intent, server.url("/pic.png"));
            Notification big = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
            assertNotNull(big);
            assertEquals("android.app.Notification$BigPictureStyle", big.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals(0, big.when);
            // An image the server lacks falls back to the plain notification with id 100.
            helper.showBigPictureNotification("T", "Body", "x", intent, server.url("/missing.png"));
            assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100));
        }
    }

    @Test
    public void pushClientMessageFailsInKeyParsingAndShowsNothing() {
        inFront(false);
        Map<String, String> data = data("");
        data.put("courier", "pushe");
        // A message whose courier is pushe shows nothing, broadcasts nothing and sends nothing
        // upstream, even though it has a notification part.
        service.onMessageReceived(new RemoteMessage("sender", data, new RemoteMessage.Notification("Body")));
        assertTrue(posted().isEmpty());
        assertTrue(broadcasts.isEmpty());
        assertTrue(Pushe.upstream.isEmpty());
    }

    @Test
    public void sentHookRemovesStoredMessage() {
        // Stores a payload under id abc so the sent hook has something to remove.
        PayloadCodec.attach(app, new JsonObject().put("k", "v"), "abc");
        service.onMessageSent("abc");
        assertNull(PreferenceStore.getInstance(app).getData(PayloadCodec.getStoreKey("abc")));
    }

    @Test
    public void newTokenSchedulesRegistration() {
        service.onNewToken("token");
        // Exactly one job request is queued under the tag made from that class name.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(e.a.a.r.h.a.class.getName()).size());
    }

    @Test
    public void sendErrorsResendSplitOrDrop() {
        PayloadCodec.attach(app, new JsonObject().put("k", "v"), "one");
        // SERVICE_NOT_AVAILABLE drops the stored payload and schedules one sync job.
        service.onSendError("one", new Exception("SERVICE_NOT_AVAILABLE"));
        assertNull(PreferenceStore.getInstance(app).getData(PayloadCodec.getStoreKey("one")));
        assertEquals(1, syncJobs());

        PayloadCodec.attach(app, new JsonObject().put("k", "v"), "two");
        // MessageTooBig also drops the stored payload but adds no sync job, so the count stays 1.
        service.onSendError("two", new Exception("MessageTooBig"));
        assertNull(PreferenceStore.getInstance(app).getData(PayloadCodec.getStoreKey("two")));
        assertEquals(1, syncJobs());

        // For an id with nothing stored, neither TooManyMessages nor a bare exception adds a job.
        service.onSendError("none", new Exception("TooManyMessages"));
        service.onSendError("none", new Exception());
        assertEquals(1, syncJobs());
    }

    /**
     * Counts requests whose tag starts with the SyncWorker class name, so tags that extend that
     * name are counted too.
     */
    private static int syncJobs() {
        int count = 0;
        for (com.evernote.android.job.JobRequest request : JobManager.instance().getAllJobRequests()) {
            if (request.getTag().startsWith(SyncWorker.class.getName())) {
                count++;
            }
        }
        return count;
    }
}
