/*
 * Checks how the home screen splits the server's match list into upcoming and past lists, and how
 * the seasons screen fills from its own answer. It also checks how MatchInfo orders by date text
 * and how loading spinners and unusable answers are handled. Each test stubs answers on the local
 * server before opening a screen. The tall h1200dp screen lets each RecyclerView lay out all its
 * rows, so they can all be read as children.
 */
package com.GarriTro.IPLLive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.GarriTro.IPLLive.R;
import com.taldalio.CricketLiveLine.MatchData;
import com.taldalio.CricketLiveLine.MatchInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MatchListsTest {

    private HomeActivity activity;

    @Before
    public void server() throws Exception {
        TestServer.start();
        // Five matches whose status uses mixed case: 1 and 4 not started, 2 and 5 completed, 3
        // started. The tests show that status is compared ignoring case and that started matches
        // appear in neither list.
        TestServer.put("getMatchList", "{'status':'true','data':[" + match(1, "notstarted") + "," + match(2, "Completed")
                + "," + match(3, "started") + "," + match(4, "NOTSTARTED") + "," + match(5, "completed") + "]}");
    }

    private static String match(int n, String status) {
        // Each text field carries the match number, so a row's values show which match it came
        // from.
        return "{'match_id':'" + n + "','match_name':'M','match_type':'T20','status':'" + status + "','venue':'V" + n
                + "','match_result':'R" + n + "','team_1_text':'" + n + "/1','team_2_text':'" + n + "/2','max_ball':'120',"
                + "'datetime':'D" + n + "','team_1':{'team_name':'A" + n + "','team_shortname':'a" + n + "','image':''},"
                + "'team_2':{'team_name':'B" + n + "','team_shortname':'b" + n + "','image':''}}";
    }

    private RecyclerView list(int container) {
        return (RecyclerView) activity.findViewById(container).findViewById(R.id.rv_history);
    }

    private View spinner(int container) {
        return activity.findViewById(container).findViewById(R.id.progress_HistoryLoader);
    }

    /**
     * Reads one TextView per laid-out row, in display order.
     */
    private static List<String> column(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Opens the home screen and waits until neither list is loading. */
    private void openHome() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.until(() -> spinner(R.id.upcoming_container).getVisibility() == View.GONE
                && spinner(R.id.past_container).getVisibility() == View.GONE);
    }

    @Test
    public void upcomingMatchesInServerOrder() throws Exception {
        openHome();
        RecyclerView upcoming = list(R.id.upcoming_container);
        TestServer.until(() -> upcoming.getChildCount() == 2);
        // Rows read "team_name (team_shortname) vs ..." in server order; match 1 gives "A1 (a1) vs
        // B1 (b1)".
        assertEquals(Arrays.asList("A1 (a1) vs B1 (b1)", "A4 (a4) vs B4 (b4)"), column(upcoming, R.id.tv_teams));
        assertEquals(Arrays.asList("V1", "V4"), column(upcoming, R.id.tv_venue));
        assertEquals(Arrays.asList("D1", "D4"), column(upcoming, R.id.tv_date));
    }

    @Test
    public void pastMatchesReversedWithResults() throws Exception {
        openHome();
        RecyclerView past = list(R.id.past_container);
        TestServer.until(() -> past.getChildCount() == 2);
        // Past matches come in reverse order, 5 before 2. Scores join each side's shortname and
        // team text, with three spaces between the sides, e.g. "a5 5/1   b5 5/2".
        assertEquals(Arrays.asList("A5 (a5) vs B5 (b5)", "A2 (a2) vs B2 (b2)"), column(past, R.id.tv_teams));
        assertEquals(Arrays.asList("a5 5/1   b5 5/2", "a2 2/1   b2 2/2"), column(past, R.id.tv_scores));
        assertEquals(Arrays.asList("R5", "R2"), column(past, R.id.tv_result));
    }

    @Test
    public void recentSeasonsInServerOrderWithoutRepeats() throws Exception {
        TestServer.put("getRecentSeason", "{'status':'true','data':["
                + "{'key':'k1','name':'S1','short_name':'s1','venue':'W1','start_date':{'str':'T1'}},"
                + "{'key':'k2','name':'S2','short_name':'s2','venue':'W2','start_date':{'str':'T2'}}]}");
        openHome();
        // Opens the seasons screen twice. The adapter still holds two seasons, so a reload
        // replaces the list rather than appending to it.
        for (int load = 0; load < 2; load++) {
            ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                    .performIdentifierAction(R.id.nav_AllCityPriceList, 0);
            // The seasons list sits inside the fm_layout fragment container.
            TestServer.until(() -> list(R.id.fm_layout).getAdapter() != null && list(R.id.fm_layout).getChildCount() > 0);
        }
        RecyclerView seasons = list(R.id.fm_layout);
        assertEquals(2, seasons.getAdapter().getItemCount());
        assertEquals(Arrays.asList("S1 (s1)", "S2 (s2)"), column(seasons, R.id.tv_season_name));
        assertEquals(Arrays.asList("W1", "W2"), column(seasons, R.id.tv_season_venue));
        assertEquals(Arrays.asList("T1", "T2"), column(seasons, R.id.tv_season_start));
    }

    @Test
    public void matchesOrderByDateTimeText() {
        // undated never gets date text, and comparing it either way gives 0.
        MatchInfo early = new MatchInfo(), late = new MatchInfo(), undated = new MatchInfo();
        early.setDateTime("2026-04-02 19:30");
        late.setDateTime("2026-04-10 15:30");
        // The order follows the text, so text that sorts earlier compares lower.
        assertTrue(early.compareTo(late) < 0);
        assertTrue(late.compareTo(early) > 0);
        assertEquals(0, undated.compareTo(early));
        assertEquals(0, late.compareTo(undated));
    }

    @Test
    public void spinnerShowsWhileLoadingAndHidesOnHttpError() throws Exception {
        // The proxy points at a socket that accepts connections but never answers, so requests
        // stay pending and both spinners can be seen while loading.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertEquals(View.VISIBLE, spinner(R.id.upcoming_container).getVisibility());
            assertEquals(View.VISIBLE, spinner(R.id.past_container).getVisibility());
        } finally {
            // The port must be restored, because the proxy setting from TestServer is shared by
            // later tests in the same JVM.
            System.setProperty("http.proxyPort", port);
        }
        // Once the socket closes, the pending request fails; the spinner hides and no adapter is
        // set.
        TestServer.until(() -> spinner(R.id.upcoming_container).getVisibility() == View.GONE);
        assertNull(list(R.id.upcoming_container).getAdapter());
    }

    @Test
    public void unusableAnswersLeaveTheListsAlone() throws Exception {
        // A status of "false" makes the app ignore the data. MatchData.UpcomingMatches is static
        // and keeps entries from earlier tests, so it is cleared first.
        TestServer.put("getMatchList", "{'status':'false','data':[" + match(1, "notstarted") + "]}");
        MatchData.UpcomingMatches.clear();
        openHome();
        assertNull(list(R.id.upcoming_container).getAdapter());
        assertEquals(0, MatchData.UpcomingMatches.size());

        // An entry without the other fields stops the parse partway. Match 1 is already in
        // UpcomingMatches, match 4 never gets there, and no adapter is set.
        TestServer.put("getMatchList", "{'status':'true','data':[" + match(1, "notstarted") + ",{'status':'notstarted'},"
                + match(4, "notstarted") + "]}");
        openHome();
        assertNull(list(R.id.upcoming_container).getAdapter());
        assertEquals(1, MatchData.UpcomingMatches.size());
    }
}
