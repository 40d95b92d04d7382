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
    public NotificationHelper notificationHelper;

    @Override
    public void e(RemoteMessage remoteMessage) {
        boolean isPusheMessage = false;
        String str = TAG;
        StringBuilder newBuilderFrom = new StringBuilder("From: ");
        newBuilderFrom.append(remoteMessage.b_4.getString("from"));
        Log.e(str, newBuilderFrom.toString());
        b_2 pusheMessageReceiverHandler = Pushe.h(this).a;
        try {
            // Reading the data map can throw; the catch keeps isPusheMessage false, so the message
            // is then handled as a normal one.
            Map map = remoteMessage.S();
            if (map != null) {
                String str2 = (String) map.get("courier");
                if (str2 != null && str2.equals("pushe")) {
                    isPusheMessage = true;
                }
            }
            if (isPusheMessage) {
                Dispatcher dispatcher = pusheMessageReceiverHandler.b;
                remoteMessage.b_4.getString("from");
                JsonObject json = d.w.a.h(remoteMessage.S());
                new StringBuilder("Message Received from GCM. msg=").append(json.toJson().toString());
                dispatcher.dispatch(json);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Messages delivered by Pushe are handled by Pushe alone
        if (isPusheMessage) {
            return;
        }
        if (remoteMessage.T() != null) {
            StringBuilder newBuilderFrom2 = new StringBuilder("Notification Body: ");
            newBuilderFrom2.append(remoteMessage.T().a);
            Log.e(str, newBuilderFrom2.toString());
            String body = remoteMessage.T().a;
            // The broadcast and sound happen only while the app is not in the foreground; in the
            // foreground nothing is shown for the notification part.
            if (!NotificationHelper.isAppInForeground(getApplicationContext())) {
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", body);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                try {
                    RingtoneManager.getRingtone(getApplicationContext(), Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification")).play();
                } catch (Exception exp2) {
                    exp2.printStackTrace();
                }
            }
        }
        // Runs even after a notification part was handled, so a message with both parts is
        // processed twice.
        if (remoteMessage.S().size() > 0) {
            String str3 = TAG;
            StringBuilder newBuilderFrom3 = new StringBuilder("Data Payload: ");
            newBuilderFrom3.append(remoteMessage.S().toString());
            Log.e(str3, newBuilderFrom3.toString());
            try {
                // The map's toString is parsed as JSON, and any parse failure is only logged.
                handleDataPayload(new JSONObject(remoteMessage.S().toString()));
            } catch (Exception e) {
                String str4 = TAG;
                StringBuilder newBuilderFrom4 = new StringBuilder("Exception: ");
                newBuilderFrom4.append(e.getMessage());
                Log.e(str4, newBuilderFrom4.toString());
            }
        }
    }

    @Override
    public void f(String str) {
        b_2 pusheMessageReceiverHandler = Pushe.h(this).a;
        try {
            // Any row count other than 1 builds a message that is never logged, so it has no
            // effect.
            int remove = PreferenceStore.getInstance(pusheMessageReceiverHandler.b.context).removeData(PayloadCodec.getStoreKey(str));
            if (remove != 1) {
                StringBuilder newBuilderFrom = new StringBuilder("Removing sent upstream message with msgId=");
                newBuilderFrom.append(str);
                newBuilderFrom.append(" from DB affected ");
                newBuilderFrom.append(remove);
                newBuilderFrom.append(" row instead of expected 1 row.");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void d() {
        Pushe.h(this);
    }

    @Override
    public void g(String str) {
        b_2 pusheMessageReceiverHandler = Pushe.h(this).a;
        pusheMessageReceiverHandler.getClass();
        try {
            TaskScheduler.getInstance(pusheMessageReceiverHandler.a).schedule(e.a.a.r.h.a.class, null, null);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void h(String str, Exception remoteException) {
        b_2 pusheMessageReceiverHandler = Pushe.h(this).a;
        pusheMessageReceiverHandler.getClass();
        try {
            Dispatcher dispatcher = pusheMessageReceiverHandler.b;
            String message = remoteException.getMessage();
            // Assumes the exception has a message; a null message throws and is caught below. If
            // nothing is stored for the id, the method returns before the size check.
            if (message.contains("SERVICE_NOT_AVAILABLE") || message.contains("TooManyMessages")) {
                JsonObject jsonObject = PreferenceStore.getInstance(dispatcher.context).getData(PayloadCodec.getStoreKey(str));
                if (jsonObject == null) {
                    return;
                }
                // The stored message is resent before its row is deleted.
                Dispatcher.schedule(jsonObject, dispatcher.context);
                PreferenceStore.getInstance(dispatcher.context).removeData(PayloadCodec.getStoreKey(str));
                jsonObject.toJson().toString();
            }
            if (message.contains("MessageTooBig")) {
                JsonObject jsonObject2 = PreferenceStore.getInstance(dispatcher.context).getData(PayloadCodec.getStoreKey(str));
                if (jsonObject2 != null) {
                    PreferenceStore.getInstance(dispatcher.context).removeData(PayloadCodec.getStoreKey(str));
                    // Only keys also in the known-key list are considered for splitting.
                    Object[] keys = jsonObject2.keySet().toArray();
                    ArrayList arrayList = new ArrayList();
                    ArrayList knownKeys = new ArrayList(Arrays.asList(Dispatcher.keys));
                    int i = 0;
                    for (Object key : keys) {
                        String next = (String) key;
                        if (knownKeys.contains(next)) {
                            arrayList.add(next);
                        }
                    }
                    // With fewer than two known keys nothing is resent, so the deleted message is
                    // dropped.
                    if (arrayList.size() < 2) {
                        if (arrayList.size() > 0) {
                            String first = (String) arrayList.get(0);
                        }
                    } else {
                        // Send the largest part alone and the remaining parts together
                        String str3 = "";
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            String str4 = (String) it2.next();
                            // Size is measured as the length of the part's string form; ties keep
                            // the first key found.
                            int length = jsonObject2.get(str4).toJson().length();
                            if (length > i) {
                                i = length;
                                str3 = str4;
                            }
                        }
                        JsonObject jsonObject3 = new JsonObject();
                        jsonObject3.put(str3, jsonObject2.get(str3));
                        // For example, parts of length 900, 300 and 200 go out as one message of
                        // 900 and one of 300 plus 200.
                        Dispatcher.schedule(jsonObject3, dispatcher.context);
                        JsonObject jsonObject4 = new JsonObject();
                        Iterator it3 = arrayList.iterator();
                        while (it3.hasNext()) {
                            String str5 = (String) it3.next();
                            if (!str5.equals(str3) && knownKeys.contains(str5)) {
                                jsonObject4.put(str5, jsonObject2.get(str5));
                            }
                        }
                        Dispatcher.schedule(jsonObject4, dispatcher.context);
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Every field read below is required; a missing one throws JSONException and nothing is shown.
     */
    public final void handleDataPayload(JSONObject jsonObject) {
        String str = TAG;
        StringBuilder newBuilderFrom = new StringBuilder("push json: ");
        newBuilderFrom.append(jsonObject.toString());
        Log.e(str, newBuilderFrom.toString());
        try {
            JSONObject jSONObject = jsonObject.getJSONObject("data");
            String title = jSONObject.getString("title");
            String message = jSONObject.getString("message");
            boolean isBackground = jSONObject.getBoolean("is_background");
            String imageUrl = jSONObject.getString("image");
            String timestamp = jSONObject.getString("timestamp");
            JSONObject payload = jSONObject.getJSONObject("payload");
            String str2 = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("title: ");
            sb.append(title);
            Log.e(str2, sb.toString());
            String str3 = TAG;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("message: ");
            sb2.append(message);
            Log.e(str3, sb2.toString());
            String str4 = TAG;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("isBackground: ");
            sb3.append(isBackground);
            Log.e(str4, sb3.toString());
            String str5 = TAG;
            StringBuilder sb4 = new StringBuilder();
            sb4.append("payload: ");
            sb4.append(payload.toString());
            Log.e(str5, sb4.toString());
            String str6 = TAG;
            StringBuilder sb5 = new StringBuilder();
            sb5.append("imageUrl: ");
            sb5.append(imageUrl);
            Log.e(str6, sb5.toString());
            String str7 = TAG;
            StringBuilder sb6 = new StringBuilder();
            sb6.append("timestamp: ");
            sb6.append(timestamp);
            Log.e(str7, sb6.toString());
            if (NotificationHelper.isAppInForeground(getApplicationContext())) {
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                resultIntent.putExtra("message", message);
                // Both branches are the same except that an empty image URL passes null instead of
                // the URL.
                if (TextUtils.isEmpty(imageUrl)) {
                    this.notificationHelper = new NotificationHelper(getApplicationContext());
                    // The flags are an Intent flag combination taken as given.
                    resultIntent.setFlags(268468224);
                    this.notificationHelper.showBigPictureNotification(title, message, timestamp, resultIntent, null);
                } else {
                    this.notificationHelper = new NotificationHelper(getApplicationContext());
                    resultIntent.setFlags(268468224);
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
            String str8 = TAG;
            StringBuilder newBuilderFrom2 = new StringBuilder("Json Exception: ");
            newBuilderFrom2.append(jsonError.getMessage());
            Log.e(str8, newBuilderFrom2.toString());
        } catch (Exception exp2) {
            String str9 = TAG;
            StringBuilder newBuilderFrom3 = new StringBuilder("Exception: ");
            newBuilderFrom3.append(exp2.getMessage());
            Log.e(str9, newBuilderFrom3.toString());
        }
    }

}
