/*
 * Receives Firebase Cloud Messaging callbacks and routes each message either to the Pushe SDK or
 * to the app's own notification handling. Incoming messages whose data carry courier "pushe" go to
 * Pushe's dispatcher and nowhere else. Other messages may trigger a local broadcast and a sound
 * when the app is in the background, and their data payload is parsed by handleDataPayload. The
 * sent, error, token and deleted-message callbacks each start from Pushe.h(this). The sent and
 * error callbacks work on upstream messages kept in PreferenceStore under
 * PayloadCodec.getStoreKey(messageId).
 */
package com.calrolix.downloaderforlikee.others.firebase;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.notify.NotificationHelper;

import co.ronash.pushe.Pushe;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calrolix.downloaderforlikee.view.main.MainActivity;

import e.a.a.m.b_2;
import app.data.PreferenceStore;
import app.dispatch.Dispatcher;
import app.push.PayloadCodec;
import app.task.TaskScheduler;
import app.util.JsonObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseService extends FirebaseMessagingService {
    public static final String TAG = FirebaseService.class.getSimpleName();
    /**
     * Replaced by a new helper each time a data payload is handled while the app is in the
     * foreground.
     */
    public NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Stays false when the data map is null, has no courier entry, or holds any courier other
        // than "pushe". In those cases the message falls through to the app's own handling below.
        boolean isPusheMessage = false;
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // Fetched outside the try, so an exception thrown here is not caught by the handler below.
        b_2 pusheMessageReceiverHandler = Pushe.h(this).a;
        try {
            Map map = remoteMessage.getData();
            if (map != null) {
                String courier = (String) map.get("courier");
                if (courier != null && courier.equals("pushe")) {
                    isPusheMessage = true;
                }
            }
            // The flag is set before the dispatch, so if dispatching throws, the exception is only
            // printed and the early return below still applies.
            if (isPusheMessage) {
                Dispatcher dispatcher = pusheMessageReceiverHandler.b;
                JsonObject json = d.w.a.h(remoteMessage.getData());
                dispatcher.dispatch(json);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Messages delivered by Pushe are handled by Pushe alone
        if (isPusheMessage) {
            return;
        }
        // The body is only broadcast, with a sound, when the app is not in the foreground. In the
        // foreground nothing is done here, and a visible notification can only come from the data
        // payload handling below.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            String body = remoteMessage.getNotification().getBody();
            if (!NotificationHelper.isAppInForeground(getApplicationContext())) {
                // Any in-process receiver registered for the "pushNotification" action gets the
                // body under the "message" extra.
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", body);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                try {
                    // Plays res/raw/notification from this package. A failure to load or play it
                    // is printed and does not stop the data payload handling.
                    RingtoneManager.getRingtone(getApplicationContext(), Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification")).play();
                } catch (Exception exp2) {
                    exp2.printStackTrace();
                }
            }
        }
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                // The data map's string form is parsed as JSON, and handleDataPayload then looks
                // for a nested "data" object. If the text does not parse, the exception is caught
                // here and only its message is logged.
                handleDataPayload(new JSONObject(remoteMessage.getData().toString()));
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void onMessageSent(String messageId) {
        b_2 pusheMessageReceiverHandler = Pushe.h(this).a;
        try {
            // The count returned by removeData is compared with 1, since exactly one stored
            // upstream message is expected under this id.
            int remove = PreferenceStore.getInstance(pusheMessageReceiverHandler.b.context).removeData(PayloadCodec.getStoreKey(messageId));
            if (remove != 1) {
                StringBuilder newBuilderFrom = new StringBuilder("Removing sent upstream message with msgId=");
                newBuilderFrom.append(messageId);
                newBuilderFrom.append(" from DB affected ");
                newBuilderFrom.append(remove);
                newBuilderFrom.append(" row instead of expected 1 row.");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onDeletedMessages() {
        // Only obtains the Pushe instance; nothing else is done for deleted messages.
        Pushe.h(this);
    }

    @Override
    public void onNewToken(String token) {
        b_2 pusheMessageReceiverHandler = Pushe.h(this).a;
        pusheMessageReceiverHandler.getClass();
        try {
            // Schedules the e.a.a.r.h.a task class with two null arguments. Any failure is printed
            // and the token is not otherwise used here.
            TaskScheduler.getInstance(pusheMessageReceiverHandler.a).schedule(e.a.a.r.h.a.class, null, null);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onSendError(String messageId, Exception remoteException) {
        b_2 pusheMessageReceiverHandler = Pushe.h(this).a;
        pusheMessageReceiverHandler.getClass();
        try {
            Dispatcher dispatcher = pusheMessageReceiverHandler.b;
            String message = remoteException.getMessage();
            // A null exception message makes contains throw; the outer catch prints it and nothing
            // is rescheduled. For these two transient errors the stored message is rescheduled
            // whole and then removed from the store. If nothing is stored under this id, the
            // method returns at once.
            if (message.contains("SERVICE_NOT_AVAILABLE") || message.contains("TooManyMessages")) {
                JsonObject jsonObject = PreferenceStore.getInstance(dispatcher.context).getData(PayloadCodec.getStoreKey(messageId));
                if (jsonObject == null) {
                    return;
                }
                Dispatcher.schedule(jsonObject, dispatcher.context);
                PreferenceStore.getInstance(dispatcher.context).removeData(PayloadCodec.getStoreKey(messageId));
            }
            // The stored copy is removed first, and its top-level keys are narrowed to those
            // listed in Dispatcher.keys. With fewer than two such keys nothing is rescheduled.
            if (message.contains("MessageTooBig")) {
                JsonObject storedMessage = PreferenceStore.getInstance(dispatcher.context).getData(PayloadCodec.getStoreKey(messageId));
                if (storedMessage != null) {
                    PreferenceStore.getInstance(dispatcher.context).removeData(PayloadCodec.getStoreKey(messageId));
                    Object[] keys = storedMessage.keySet().toArray();
                    ArrayList splitKeys = new ArrayList();
                    ArrayList knownKeys = new ArrayList(Arrays.asList(Dispatcher.keys));
                    int largestLength = 0;
                    for (Object key : keys) {
                        String next = (String) key;
                        if (knownKeys.contains(next)) {
                            splitKeys.add(next);
                        }
                    }
                    if (splitKeys.size() < 2) {
                        if (splitKeys.size() > 0) {
                            String first = (String) splitKeys.get(0);
                        }
                    } else {
                        // Send the largest part alone and the remaining parts together
                        String largestKey = "";
                        Iterator it2 = splitKeys.iterator();
                        while (it2.hasNext()) {
                            String partKey = (String) it2.next();
                            // Size is the length of each part's JSON text. For parts of 120, 40
                            // and 15 characters, the 120 one is sent alone and the other two are
                            // sent together. On a tie the first key met is kept, because only a
                            // strictly greater length replaces it.
                            int length = storedMessage.get(partKey).toJson().length();
                            if (length > largestLength) {
                                largestLength = length;
                                largestKey = partKey;
                            }
                        }
                        JsonObject largestPart = new JsonObject();
                        largestPart.put(largestKey, storedMessage.get(largestKey));
                        Dispatcher.schedule(largestPart, dispatcher.context);
                        JsonObject remainingParts = new JsonObject();
                        Iterator it3 = splitKeys.iterator();
                        while (it3.hasNext()) {
                            String partKey = (String) it3.next();
                            if (!partKey.equals(largestKey) && knownKeys.contains(partKey)) {
                                remainingParts.put(partKey, storedMessage.get(partKey));
                            }
                        }
                        Dispatcher.schedule(remainingParts, dispatcher.context);
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Expects a top-level "data" object holding title, message, is_background, image, timestamp
     * and a "payload" object. A missing or mistyped field throws JSONException before anything is
     * shown, so the alert is skipped and only logged. is_background and payload are read only for
     * logging.
     */
    public final void handleDataPayload(JSONObject jsonObject) {
        Log.e(TAG, "push json: " + jsonObject.toString());
        try {
            JSONObject jSONObject = jsonObject.getJSONObject("data");
            String title = jSONObject.getString("title");
            String message = jSONObject.getString("message");
            boolean isBackground = jSONObject.getBoolean("is_background");
            String imageUrl = jSONObject.getString("image");
            String timestamp = jSONObject.getString("timestamp");
            JSONObject payload = jSONObject.getJSONObject("payload");
            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);
            // In the foreground, a notification is shown that opens MainActivity with the message
            // extra. In the background, the same broadcast-and-sound path as for notification
            // bodies is used.
            if (NotificationHelper.isAppInForeground(getApplicationContext())) {
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                resultIntent.putExtra("message", message);
                // Both branches show the same notification. An empty image string is passed as
                // null; otherwise the URL is passed on as the picture.
                if (TextUtils.isEmpty(imageUrl)) {
                    this.notificationHelper = new NotificationHelper(getApplicationContext());
                    // NEW_TASK is needed to start an activity from a service context, and
                    // CLEAR_TASK clears the existing task so MainActivity becomes its root.
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.notificationHelper.showBigPictureNotification(title, message, timestamp, resultIntent, null);
                } else {
                    this.notificationHelper = new NotificationHelper(getApplicationContext());
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.notificationHelper.showBigPictureNotification(title, message, timestamp, resultIntent, imageUrl);
                }
            } else {
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                try {
                    RingtoneManager.getRingtone(getApplicationContext(), Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification")).play();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        } catch (JSONException jsonError) {
            Log.e(TAG, "Json Exception: " + jsonError.getMessage());
        } catch (Exception exp2) {
            Log.e(TAG, "Exception: " + exp2.getMessage());
        }
    }

}
