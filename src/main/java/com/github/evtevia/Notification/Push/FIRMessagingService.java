/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived passes
 * the message's data map to showNotification. That method copies the map into a Bundle and reads
 * its numeric "type" field to choose which activity the notification opens (types 1 to 6). For
 * type 6 it also saves the message as a news item and sends a broadcast. Then, unless muted is
 * set, it posts the notification with the "title" and "msg" fields on one channel named after the
 * app. The static notificationId is shared by every message handled in the process and advances by
 * two per message.
 */
package com.github.evtevia.Notification.Push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.github.evtevia.Notification.UI.CustomeWebView;
import com.github.evtevia.Notification.UI.DailogeNotice;
import com.github.evtevia.Notification.UI.Dailoge_Option;
import com.github.evtevia.Notification.UI.Dailoge_Text;
import com.github.evtevia.Notification.UI.Notification_MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taldalio.CricketLiveLine.NewsDatabase;
import com.taldalio.CricketLiveLine.NewsItem;
import com.taldalio.CricketLiveLine.R;

import java.util.Map;

public class FIRMessagingService extends FirebaseMessagingService {

    /**
     * Static, so it keeps counting across messages for as long as the process lives, and it starts
     * again at 1 after a restart. Each message uses the value after the first increment as the
     * PendingIntent request code and the value after the second as the notification ID. Starting
     * from 1, the first message uses 2 and 3, and the next uses 4 and 5.
     */
    public static int notificationId = 1;

    /**
     * Rebuilt inside each switch case, so it only ever holds the stack for the message being
     * handled.
     */
    TaskStackBuilder notificationHelper;

    SharedPreferences updatePrefs;

    SharedPreferences.Editor prefsEditor;

    Handler handler;

    boolean muted = false;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Any exception, including a missing or non-numeric "type" or a null "msg", is logged,
        // and that message then shows nothing.
        try {
            Map<String, String> data = remoteMessage.getData();
            showNotification(data);
        } catch (Exception e) {
            Log.e("FIRMessagingService", "Message not shown", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    /**
     * Show notification.
     *
     * @param data the message data
     */
    private void showNotification(Map<String, String> data) {
        // A new request code for every message keeps each PendingIntent distinct. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications that target the
        // same activity.
        notificationId = notificationId + 1;
        Bundle bundle = new Bundle();
        // Every data entry is copied as a string, so target activities read the same keys
        // ("title", "msg" and so on) from their intent extras.
        for (String key : data.keySet()) {
            Log.e(key, data.get(key));
            bundle.putString(key, data.get(key));
        }
        this.updatePrefs = getSharedPreferences("UPDATE_INSTANCE", Context.MODE_PRIVATE);
        this.prefsEditor = updatePrefs.edit();
        Intent resultIntent = new Intent(getApplicationContext(), Notification_MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = null;

        // A missing "type" makes parseInt throw, and onMessageReceived catches the exception, so
        // nothing is shown. A number outside 1 to 6 falls to the default case, which leaves
        // resultPendingIntent null, so the notification still posts but opens nothing when tapped.
        switch (Integer.parseInt(bundle.getString("type"))) {
            case 1:
                // Types 1 and 6 open the main activity without the message extras. Types 2 to 5
                // forward the whole bundle to their dialog or web view screens.
                Intent simpliedIntent = new Intent(getApplicationContext(), Notification_MainActivity.class);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntent(simpliedIntent);
                resultPendingIntent = notificationHelper.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 2:
                Intent popup_notice = new Intent(getApplicationContext(), DailogeNotice.class);
                popup_notice.putExtras(bundle);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntent(popup_notice);
                resultPendingIntent = notificationHelper.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 3:
                Intent text = new Intent(getApplicationContext(), Dailoge_Text.class);
                text.putExtras(bundle);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntent(text);
                resultPendingIntent = notificationHelper.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 4:
                Intent option = new Intent(getApplicationContext(), Dailoge_Option.class);
                option.putExtras(bundle);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntent(option);
                resultPendingIntent = notificationHelper.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 5:
                Intent popup_web = new Intent(getApplicationContext(), CustomeWebView.class);
                popup_web.putExtras(bundle);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntent(popup_web);
                resultPendingIntent = notificationHelper.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 6:
                Intent simplied = new Intent(getApplicationContext(), Notification_MainActivity.class);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntent(simplied);
                resultPendingIntent = notificationHelper.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                // The item is saved from the title, msg, link1 and image fields under the "News"
                // category before the broadcast. Listeners that reload on the broadcast therefore
                // find it already stored.
                NewsDatabase newsDb = new NewsDatabase(getApplicationContext());
                NewsItem feed_News = new NewsItem(bundle.getString("title"), bundle.getString("msg"), bundle.getString("link1"), bundle.getString("image"));
                newsDb.addNews(feed_News, "News");
                Intent intent = new Intent(FCMActivity.newNotificationAction);
                // The extra carries a fixed value and no message data, so receivers only learn
                // that a news item arrived.
                intent.putExtra("DUMMY", "MUST");
                sendBroadcast(intent);
                break;

            default:
                break;
        }
        // Posting is skipped only when muted is true. The type 6 database write and broadcast
        // above have already run by then.
        if (!muted) {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel ID and name come from the app_name string, so every message posts on the
            // same single channel.
            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name) + "channel_01";
            String NOTIFICATION_CHANNEL_NAME = getString(R.string.app_name);

            NotificationCompat.Builder mBuilder;
            // Channels exist only from Android O onward, so the channel is created there before
            // posting. Calling createNotificationChannel again with an existing ID does not change
            // that channel's importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);

            } else {
                mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            }
            mBuilder.setSmallIcon(R.drawable.ic_stat_fcm)
                    .setContentTitle(bundle.getString("title"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("msg").toString()))
                    .setAutoCancel(true)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setContentText(bundle.getString("msg"));
            mBuilder.setContentIntent(resultPendingIntent);
            // DEFAULT_ALL asks for the default sound, vibration and lights. On O and later, the
            // channel's settings decide these instead.
            mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            // The second increment gives the notification an ID distinct from every earlier one in
            // this process, so each notification is added rather than replacing the last.
            int mNotificationId = ++notificationId;
            Notification notification = mBuilder.build();
            notificationManager.notify(mNotificationId, notification);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

}
