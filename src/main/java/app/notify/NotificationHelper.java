/*
 * Builds and posts notifications from a title, a body, a date-time string and an Intent.
 * showBigPictureNotification downloads an image when given a web URL and posts a big-picture
 * notification. When there is no value, the value is not a URL, or the download yields nothing, it
 * falls back to showNotification, which posts an inbox-style one. Both use parseDate for the
 * timestamp and a sound from the app's raw notification resource. isAppInForeground is a static
 * check of running processes that the other methods do not call.
 */
package app.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import com.calrolix.downloaderforlikee.R;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationHelper {
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Posts under id 101 with a picture or id 100 without, so each kind replaces the previous one
     * of the same kind while the two can be shown together.
     */
    public void showBigPictureNotification(String title, String body, String dateTime, android.content.Intent intent, String bitmap) {
        // A null or empty body posts nothing and plays no sound.
        if (TextUtils.isEmpty(body)) return;

        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equivalent intent
        // updates the extras of the existing PendingIntent rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);

        Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");

        Bitmap myBitmap = null;
        // Only the branch for a null or empty image value plays the sound directly through
        // playDefaultSound; the other branches rely on the notification's own sound.
        if(!TextUtils.isEmpty(bitmap)) {

            // A non-empty value that is not a web URL shows the plain notification
            if (bitmap != null && bitmap.length() > 4 && Patterns.WEB_URL.matcher(bitmap).matches()) {

                // The download runs on the calling thread and blocks it until the image is read or
                // an IOException occurs.
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(bitmap);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, which leads to the
                    // plain notification below, just as an IOException does.
                    myBitmap = BitmapFactory.decodeStream(input);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnecting in finally releases the connection on both success and
                    // failure.
                    if (connection != null) connection.disconnect();
                }

                if (myBitmap != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle(title);
                    // The summary shows the body with HTML markup stripped, while the content text
                    // below uses the raw body.
                    bigPictureStyle.setSummaryText(Html.fromHtml(body).toString());
                    bigPictureStyle.bigPicture(myBitmap);

                    builder.setSmallIcon(R.drawable.tran);
                    builder.setTicker(title);
                    builder.setWhen(0);
                    builder.setAutoCancel(true);
                    builder.setContentTitle(title);
                    builder.setContentIntent(pendingIntent);
                    builder.setSound(alarmSound);
                    builder.setStyle(bigPictureStyle);

                    long time = parseDate(dateTime);
                    // This replaces the 0 set above, and an unparseable dateTime leaves it at 0.
                    builder.setWhen(time);
                    builder.setSmallIcon(R.drawable.tran);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.tran));
                    builder.setContentText(body);
                    Notification notification = builder.build();

                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.notify(101, notification);
                    }
                } else {
                    showNotification(builder, R.drawable.tran, title, body, dateTime, pendingIntent, alarmSound);
                }
            } else {
                showNotification(builder, R.drawable.tran, title, body, dateTime, pendingIntent, alarmSound);
            }
        } else {
            showNotification(builder, R.drawable.tran, title, body, dateTime, pendingIntent, alarmSound);

            playDefaultSound();
        }
    }

    /**
     * Posts an inbox-style notification with body as its single line. The icon argument only
     * reaches the large icon, because the small icon is set again to R.drawable.tran after it.
     */
    public final void showNotification(NotificationCompat.Builder builder, int icon, String title, String body,
                                  String dateTime, PendingIntent pendingIntent, Uri alarmSound) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(body);

        builder.setSmallIcon(icon);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setSound(alarmSound);
        builder.setStyle(inboxStyle);

        long time = parseDate(dateTime);
        builder.setWhen(time);
        builder.setSmallIcon(R.drawable.tran);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        builder.setContentText(body);
        Notification notification = builder.build();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(100, notification);
        }
    }

    /**
     * Parses strDate as yyyy-MM-dd HH:mm:ss in the device's default time zone and returns epoch
     * milliseconds. Text that fails to parse, such as "abc", prints the stack trace and gives 0.
     */
    public static long parseDate(String strDate) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date latestCheckedAt = format.parse(strDate);
            if (latestCheckedAt != null) {
                return latestCheckedAt.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Returns false when this app's package is in the foreground, true otherwise
    public static boolean isAppInForeground(Context context)  {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Below LOLLIPOP, only the package of the first running task is compared; from LOLLIPOP on
        // that list holds only this app's own tasks. A null ActivityManager gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (activityManager != null) {
                return !activityManager.getRunningTasks(1).get(0).topActivity.getPackageName().equals(context.getPackageName());
            }
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activityManager != null){
            // Each process marked IMPORTANCE_FOREGROUND is searched for this package, and the
            // first match returns false.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }

        }
        // Reached when no foreground process lists this package, or when activityManager is null.
        return true;
    }

    /**
     * Plays the raw notification resource as a ringtone; an exception is caught and printed rather
     * than passed to the caller.
     */
    public void playDefaultSound(){
        try {
            Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
