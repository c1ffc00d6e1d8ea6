/*
 * Exercises push handling. The token is sent to the local server when the app starts and when it
 * refreshes, and topic subscriptions are made. Data messages become notifications whose tap intent
 * opens a screen chosen by the message type, and those screens show the message. The Firebase
 * token read per test is what TestServer.tokens() should log, one per line, while the "GCM"
 * preferences hold the token last sent. Tests call TestServer.start() between steps to clear that
 * log and see whether a new send happens.
 */
package com.github.evtevia.Notification.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.app.NotificationCompat;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.GarriTro.IPLLive.activity.HomeActivity;
import com.GarriTro.IPLLive.activity.OfferActivity;
import com.GarriTro.IPLLive.activity.TestServer;
import com.github.evtevia.Notification.UI.CategorySelectionActivity;
import com.github.evtevia.Notification.UI.CustomeWebView;
import com.github.evtevia.Notification.UI.DailogeNotice;
import com.github.evtevia.Notification.UI.Dailoge_Option;
import com.github.evtevia.Notification.UI.Dailoge_Text;
import com.github.evtevia.Notification.UI.Notification_MainActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.taldalio.CricketLiveLine.Constants;
import com.taldalio.CricketLiveLine.NewsDatabase;
import com.taldalio.CricketLiveLine.NewsItem;
import com.taldalio.CricketLiveLine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The app records the token it last registered here, under Constants.PREF_TOKEN.
     */
    private final SharedPreferences gcm = context.getSharedPreferences("GCM", Context.MODE_PRIVATE);
    private final String token = FirebaseInstanceId.getInstance().getToken();

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /**
     * Builds the extras a data message carries, each tagged with its type. For type "2" that gives
     * title "T2", msg "M2" and a link1 ending in /2, so assertions can tell which message a screen
     * shows.
     */
    private static Intent extras(String type) {
        return new Intent().putExtra("type", type).putExtra("title", "T" + type).putExtra("msg", "M" + type)
                .putExtra("link1", "http://news.example/" + type).putExtra("image", "");
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the intent at the screen and keeps its extras.
        return Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
    }

    @Test
    public void openingTheAppRegistersTheTokenOnce() throws Exception {
        open(HomeActivity.class, new Intent());
        // The first launch logs exactly one line holding the token and stores the token in the
        // prefs.
        TestServer.until(() -> TestServer.tokens().equals(token + "\n"));
        assertEquals(token, gcm.getString(Constants.PREF_TOKEN, ""));

        // With the log cleared, a second launch and the permission-result callback together log
        // the token exactly once; the 300 ms sleep gives a second send time to show up.
        TestServer.start();
        FCMActivity again = open(HomeActivity.class, new Intent());
        again.onRequestPermissionsResult(8889, new String[0], new int[0]);
        TestServer.until(() -> !TestServer.tokens().isEmpty());
        Thread.sleep(300);
        assertEquals(token + "\n", TestServer.tokens());

        TestServer.start();
        // A stored token that differs from the current one causes a new send and is overwritten.
        gcm.edit().putString(Constants.PREF_TOKEN, "1234").commit();
        open(HomeActivity.class, new Intent());
        TestServer.until(() -> TestServer.tokens().equals(token + "\n"));
        assertEquals(token, gcm.getString(Constants.PREF_TOKEN, ""));
    }

    @Test
    public void offlineShowsOopsAndStoresNothing() {
        // While offline, the offer screen shows an alert titled "Oops!!!" and stores no token.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(OfferActivity.class, new Intent());
        assertEquals("Oops!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(gcm.getString(Constants.PREF_TOKEN, null));
    }

    @Test
    public void tokenRefreshSubscribesTopicsAndSendsTheToken() throws Exception {
        // onTokenRefresh subscribes to the "global" and "ADVANCE_PUSH" topics and posts the token
        // to the server.
        Robolectric.buildService(FIRInstanceIdService.class).create().get().onTokenRefresh();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("ADVANCE_PUSH"));
        TestServer.until(() -> TestServer.tokens().equals(token + "\n"));
    }

    @Test
    public void dataMessagesNotifyAndOpenTheirScreen() {
        // Types 1 to 6 map to this list at index type-1, so types 1 and 6 both open the
        // notification list.
        FIRMessagingService service = Robolectric.buildService(FIRMessagingService.class).create().get();
        List<Class<?>> screens = java.util.Arrays.asList(Notification_MainActivity.class, DailogeNotice.class,
                Dailoge_Text.class, Dailoge_Option.class, CustomeWebView.class, Notification_MainActivity.class);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int type = 1; type <= 6; type++) {
            Map<String, String> data = new HashMap<>();
            // Copies the extras into the string map that a RemoteMessage carries.
            for (String key : extras("" + type).getExtras().keySet()) {
                data.put(key, extras("" + type).getStringExtra(key));
            }
            service.onMessageReceived(new RemoteMessage(data));
            // Each message adds one notification, so the count equals the type, and notificationId
            // holds the id of the latest one.
            assertEquals(type, shadowOf(manager).getAllNotifications().size());
            Notification notification = shadowOf(manager).getNotification(FIRMessagingService.notificationId);
            assertEquals("T" + type, notification.extras.getString(NotificationCompat.EXTRA_TITLE));
            assertEquals("M" + type, notification.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());
            // The channel id is the app name followed by "channel_01".
            assertEquals(context.getString(R.string.app_name) + "channel_01", notification.getChannelId());
            Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
            // The content intent may hold several intents; the last saved one is the screen that
            // opens.
            Intent opened = opens[opens.length - 1];
            assertEquals(screens.get(type - 1).getName(), opened.getComponent().getClassName());
            // Only types 2 to 5 pass the title on to their screen.
            assertEquals(type > 1 && type < 6 ? "T" + type : null, opened.getStringExtra("title"));
        }
        // The type 6 message is also stored in the "News" table, and newNotificationAction is
        // broadcast.
        assertEquals("T6", new NewsDatabase(context).getNews("News").get(0).getTitle());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(FCMActivity.newNotificationAction, broadcasts.get(broadcasts.size() - 1).getAction());

        Map<String, String> untyped = new HashMap<>();
        untyped.put("title", "none");
        // A message without a type posts no notification, so the count stays at 6.
        service.onMessageReceived(new RemoteMessage(untyped));
        assertEquals(6, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void notificationScreensShowTheMessage() {
        NewsDatabase news = new NewsDatabase(context);
        news.addNews(new NewsItem("first", "one", "", ""), "News");
        // The list screen reads stored news when it opens and reloads on the newNotificationAction
        // broadcast, which idle() delivers.
        Notification_MainActivity list = open(Notification_MainActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.news_list);
        assertEquals(1, rows.getAdapter().getCount());
        news.addNews(new NewsItem("second", "two", "", ""), "News");
        context.sendBroadcast(new Intent(FCMActivity.newNotificationAction));
        shadowOf(list.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getCount());

        // Dailoge_Text is a DailogeNotice and shows title and msg in the same views.
        for (Class<? extends DailogeNotice> popup : java.util.Arrays.asList(DailogeNotice.class, Dailoge_Text.class)) {
            DailogeNotice screen = open(popup, extras("2"));
            assertEquals("T2", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
            assertEquals("M2", ((TextView) screen.findViewById(R.id.txt_msg)).getText().toString());
        }
        Dailoge_Option option = open(Dailoge_Option.class, extras("4"));
        // The open button starts a view of link1 and finishes the popup.
        option.findViewById(R.id.btn_open).performClick();
        assertEquals("http://news.example/4", shadowOf(option).getNextStartedActivity().getDataString());
        assertTrue(option.isFinishing());

        WebView web = open(CustomeWebView.class, extras("5")).findViewById(R.id.web);
        assertEquals("http://news.example/5", shadowOf(web).getLastLoadedUrl());
        // The web screen loads link1 with zoom allowed but the on-screen zoom buttons hidden.
        assertTrue(web.getSettings().getBuiltInZoomControls());
        assertFalse(web.getSettings().getDisplayZoomControls());
        // The category selection screen opens without finishing.
        assertFalse(open(CategorySelectionActivity.class, new Intent()).isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customTextViewsUseTheirAssetFonts() {
        // With native text measurement, the same string at size 20 gives three different widths
        // for the title, the message and a plain TextView, so each uses its own typeface.
        DailogeNotice screen = open(DailogeNotice.class, extras("2"));
        float bold = width(screen.findViewById(R.id.txt_title));
        float light = width(screen.findViewById(R.id.txt_msg));
        float plain = width(new TextView(screen));
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(bold, light, plain)).size());
    }

    private static float width(TextView view) {
        // A fixed size and a fixed string leave the typeface as the only thing that can change the
        // width.
        view.setTextSize(20);
        return view.getPaint().measureText("Sample text");
    }
}
