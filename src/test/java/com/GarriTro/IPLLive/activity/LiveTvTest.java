/*
 * Covers the live-stream path from the server's live-URL answer to the player screen. HomeActivity
 * fetches the answer, caches it encrypted under the package name with the day's date as its title,
 * and shows a blinking live icon. A tap opens LiveMatchTv with the stream address; the player
 * loads it in a web view, keeps a view counter, asks to share at a count the server gives, and
 * handles fullscreen video, back presses and not-found pages. Tests share the local server and a
 * DataStore over the app's database, and seed cache rows or prefs before opening a screen when
 * they need them.
 */
package com.GarriTro.IPLLive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.GarriTro.IPLLive.R;
import com.taldalio.CricketLiveLine.CryptoUtil;
import com.taldalio.CricketLiveLine.DataStore;
import com.taldalio.CricketLiveLine.MatchDetail;
import com.taldalio.CricketLiveLine.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    /**
     * Uses the same pattern as the title the app stores on a cached row, so a row saved today
     * compares equal.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataStore dataStore = new DataStore(context);

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /** The server's live-URL answer, its stream URL written with backslashes. */
    private static String live(String status, String host) {
        return "{'ResponseState':{'error':'false'},'Url':[{'key':'k','value':'http:\\\\\\\\" + host + "\\\\live',"
                + "'value2':'http:\\\\\\\\" + host + "\\\\backup','livestatus':'" + status + "','share_count':'3'}]}";
    }

    private void cache(String date, String status, String host) throws Exception {
        // The row is encrypted with the package name, the same key UrlBuilder.getAppKey returns,
        // so the app can read a row the test seeds.
        dataStore.saveMatch(date, CryptoUtil.encrypt(live(status, host).replace('\'', '"'), context.getPackageName()));
    }

    private MatchDetail cached() {
        // Each test expects exactly one cached row, so an insert where an update was due fails
        // here.
        List<MatchDetail> rows = dataStore.getMatches(context);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private ActivityController<LiveMatchTv> openTv(String url) {
        // Starts the counter at 0, so opening the player raises it to 1 rather than reaching a
        // share count.
        new PrefHelper(context).put(PrefHelper.KEY_VIEW_COUNT, "0");
        return Robolectric.buildActivity(LiveMatchTv.class, new Intent().putExtra("value", url)).setup();
    }

    /**
     * Searches depth-first for a TextView with exactly this text. A match counts only if isShown,
     * meaning the view and all its ancestors are visible and attached.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void liveUrlIsCachedAndShowsTheBlinkingIconWithItsTipOnce() throws Exception {
        TestServer.put("getliveurl", live("1", "one.example"));
        HomeActivity home = openHome();
        View icon = home.findViewById(R.id.img_Live);
        // The icon and the cache both change after the reply, and the test cannot rely on their
        // order, so it waits for both.
        TestServer.until(() -> icon.getVisibility() == View.VISIBLE && !dataStore.getMatches(context).isEmpty());
        // The icon blinks through an animation, and that animation is attached only when the live
        // status is "1".
        assertNotNull(icon.getAnimation());
        assertEquals(TODAY, cached().getTitle());
        assertTrue(cached().getDescription().contains("one.example"));

        View screen = home.getWindow().getDecorView();
        // The tip with "Watch Live TV" and a "GOT IT" button appears on a later looper pass than
        // the icon.
        TestServer.until(() -> shows(screen, "Watch Live TV"));
        assertTrue(shows(screen, "GOT IT"));
        // The static backupUrl comes from value2, with its backslashes turned into slashes.
        assertEquals("http://one.example/backup", HomeActivity.backupUrl);

        // With livestatus "0" the icon goes to GONE and the cached row is updated in place rather
        // than added. Even 2 s of looper time later, no tip is shown.
        TestServer.put("getliveurl", live("0", "one.example"));
        HomeActivity again = openHome();
        TestServer.until(() -> again.findViewById(R.id.img_Live).getVisibility() == View.GONE);
        assertEquals(1, dataStore.getMatches(context).size());
        shadowOf(again.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(shows(again.getWindow().getDecorView(), "Watch Live TV"));
    }

    @Test
    public void tapUsesTodaysCacheAndRefetchesAnOlderOne() throws Exception {
        // A row dated today already holds one.example, so the icon is visible from the cache
        // before any reply; the launch fetch still replaces the row with two.example.
        cache(TODAY, "1", "one.example");
        TestServer.put("getliveurl", live("1", "two.example"));
        HomeActivity home = openHome();
        View icon = home.findViewById(R.id.img_Live);
        assertEquals(View.VISIBLE, icon.getVisibility());
        TestServer.until(() -> cached().getDescription().contains("two.example"));

        TestServer.put("getliveurl", live("1", "three.example"));
        // Today's row counts as fresh, so the tap opens the player with the cached address. The
        // sleep and one looper pass give any fetch time to change the cache, which the next
        // assertion would catch.
        icon.performClick();
        Thread.sleep(500);
        TestServer.until(() -> true);
        assertTrue(cached().getDescription().contains("two.example"));
        Intent tv = shadowOf(home).getNextStartedActivity();
        assertEquals("http://two.example/live", tv.getStringExtra("value"));

        // Rewrites the same row with an older date. The next tap finds it stale, fetches
        // three.example and stamps the title with today's date again.
        dataStore.saveMatch(cached().getIndex(), "01-Jan-2020",
                CryptoUtil.encrypt(cached().getDescription(), context.getPackageName()));
        icon.performClick();
        TestServer.until(() -> cached().getDescription().contains("three.example"));
        assertEquals(TODAY, cached().getTitle());
    }

    @Test
    public void offlineUsesTheCacheOrAsksForInternet() throws Exception {
        // A null active network makes the app act offline: it shows a toast instead of fetching.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openHome();
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());

        // While offline, a cached row of any date is enough to show the icon.
        cache("01-Jan-2020", "1", "four.example");
        View icon = openHome().findViewById(R.id.img_Live);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void liveTvLoadsTheStreamWithALoadingBar() throws Exception {
        TestServer.put("getliveurl", live("1", "five.example"));
        HomeActivity home = openHome();
        View icon = home.findViewById(R.id.img_Live);
        TestServer.until(() -> icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveMatchTv.class.getName(), intent.getComponent().getClassName());

        // Robolectric records the started intent but does not launch it, so the test builds the
        // player from that intent.
        LiveMatchTv tv = Robolectric.buildActivity(LiveMatchTv.class, intent).setup().get();
        // Opening the player raises the view counter from 0 to 1.
        assertEquals("1", new PrefHelper(context).get(PrefHelper.KEY_VIEW_COUNT, ""));
        WebView web = tv.findViewById(R.id.webView);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("http://five.example/live", shadowWeb.getLastLoadedUrl());
        View loading = tv.findViewById(R.id.progress_HistoryLoader);
        // The page callbacks are called by hand; the loading bar is shown on onPageStarted and
        // hidden on onPageFinished.
        shadowWeb.getWebViewClient().onPageStarted(web, "http://five.example/live", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowWeb.getWebViewClient().onPageFinished(web, "http://five.example/live");
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void openingTheShareCountTimeAsksToShare() {
        // The counter starts at 2 and the share count is 3. This opening makes the counter 3,
        // which equals the share count, so the share dialog shows and the counter goes back to
        // "0".
        PrefHelper prefs = new PrefHelper(context);
        prefs.put(PrefHelper.KEY_VIEW_COUNT, "2");
        prefs.put(PrefHelper.KEY_SHARE_COUNT, "3");
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // The package is installed, and the send intent is checked to target it.
        shadowOf(context.getPackageManager()).installPackage(whatsApp);
        LiveMatchTv tv = Robolectric.buildActivity(LiveMatchTv.class, new Intent().putExtra("value", "http://x.example/")).setup().get();
        assertEquals("0", prefs.get(PrefHelper.KEY_VIEW_COUNT, ""));

        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The dialog's share button starts a chooser around a send intent.
        share.findViewById(R.id.txtRateNow).performClick();
        Intent chooser = shadowOf(tv).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.GarriTro.IPLLive"));
    }

    @Test
    public void fullscreenVideoTakesTheScreenAndGivesItBack() {
        LiveMatchTv tv = openTv("http://x.example/").get();
        ViewGroup videoLayout = tv.findViewById(R.id.videoLayout);
        View nonVideo = tv.findViewById(R.id.nonVideoLayout);
        // The player sets fullscreen and keep-screen-on while the video shows and clears both
        // afterwards. Masking with these flags checks only those two bits.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        boolean[] hidden = {false};
        View video = new View(tv);

        // The callback lambda records that the client told the engine the view was hidden.
        shadowOf((WebView) tv.findViewById(R.id.webView)).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertSame(video, videoLayout.getChildAt(0));
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertEquals(View.INVISIBLE, nonVideo.getVisibility());
        assertEquals(flags, tv.getWindow().getAttributes().flags & flags);
        // Back while the video is fullscreen does not close the screen.
        tv.onBackPressed();
        assertFalse(tv.isFinishing());

        shadowOf((WebView) tv.findViewById(R.id.webView)).getWebChromeClient().onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, nonVideo.getVisibility());
        assertEquals(0, tv.getWindow().getAttributes().flags & flags);
    }

    @Test
    public void backGoesBackInThePageElseAsksToLeave() {
        ActivityController<LiveMatchTv> controller = openTv("http://x.example/");
        LiveMatchTv tv = controller.get();
        ShadowWebView web = shadowOf((WebView) tv.findViewById(R.id.webView));
        // When the page can go back, back navigates inside it once instead of asking to leave.
        web.setCanGoBack(true);
        tv.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        tv.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The exit dialog's no button closes the dialog and keeps the screen open.
        exit.findViewById(R.id.txtNoExit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(tv.isFinishing());

        tv.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYesExit).performClick();
        assertTrue(tv.isFinishing());
        // refreshTimer has been cancelled by destroy, and a cancelled java.util.Timer throws
        // IllegalStateException on schedule.
        controller.pause().stop().destroy();
        assertThrows(IllegalStateException.class,
                () -> tv.refreshTimer.schedule(new java.util.TimerTask() { public void run() { } }, 1));
    }

    @Test
    public void aNotFoundPageFetchesAndLoadsANewStream() throws Exception {
        LiveMatchTv tv = openTv("http://old.example/live").get();
        TestServer.put("getliveurl", live("1", "new.example"));
        // The page's HTML reaches the app through the object registered as HTMLOUT. A not-found
        // page makes the app fetch again, clear the web cache, load the new stream and update the
        // cached row.
        ShadowWebView web = shadowOf((WebView) tv.findViewById(R.id.webView));
        ((LiveMatchTv.HtmlOutBridge) web.getJavascriptInterface("HTMLOUT")).processHTML("<h1>404 Not Found</h1>");
        TestServer.until(() -> "http://new.example/live".equals(web.getLastLoadedUrl()));
        assertTrue(web.wasClearCacheCalled());
        assertTrue(cached().getDescription().contains("new.example"));
    }

    @Test
    public void cacheIsEncryptedWithTheAppKey() throws Exception {
        cache(TODAY, "1", "six.example");
        String json = live("1", "six.example").replace('\'', '"');
        assertEquals(json, cached().getDescription());
        // Reads the live_url column directly, not through DataStore, to show that the stored text
        // does not hold the host in plain form.
        try (Cursor raw = dataStore.getReadableDatabase().rawQuery("SELECT description FROM live_url", null)) {
            assertTrue(raw.moveToFirst());
            assertFalse(raw.getString(0).contains("six.example"));
        }
    }
}
