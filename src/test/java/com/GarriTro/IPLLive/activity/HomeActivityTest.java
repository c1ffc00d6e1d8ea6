/*
 * Checks the home screen's navigation drawer under Robolectric against the local test server. The
 * screen opens on Home, and each drawer item switches the fragment and title, shows a dialog or
 * starts the expected intent. Back from the seasons screen returns home before the activity
 * closes. Each test rebuilds the activity and its drawer menu; choose opens the drawer without
 * animation, fires one item and waits for the drawer to close before reading the next started
 * intent.
 */
package com.GarriTro.IPLLive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.Menu;

import com.GarriTro.IPLLive.R;
import com.taldalio.CricketLiveLine.HomeFragment;
import com.taldalio.CricketLiveLine.PrefHelper;
import com.taldalio.CricketLiveLine.SeasonFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;
    private Menu menu;

    @Before
    public void launch() throws Exception {
        // The server must be running with an empty data folder before the activity is built,
        // because building it sends requests.
        TestServer.start();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Draws the screen, which moves the drawer on, and tells whether it is open. */
    private boolean drawerOpen() {
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    private Intent choose(int id) throws Exception {
        // Opening without animation puts the drawer in the open state at once, so the wait below
        // only has to see it close.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // performIdentifierAction returns true only when the item was found and handled, so a
        // wrong id fails here.
        assertTrue(menu.performIdentifierAction(id, 0));
        TestServer.until(() -> !drawerOpen());
        // getNextStartedActivity consumes the intent it returns. It returns null when the choice
        // started nothing, as for the fragment and dialog items.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Object fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fm_layout);
    }

    @Test
    public void opensOnHome() {
        assertEquals("Home", activity.titleView.getText().toString());
        assertTrue(fragment() instanceof HomeFragment);
        assertTrue(menu.getItem(0).isChecked());
        // Opening the home screen leaves the stored view counter at "0".
        assertEquals("0", new PrefHelper(activity).get(PrefHelper.KEY_VIEW_COUNT, ""));
    }

    @Test
    public void drawerChoices() throws Exception {
        // A tap on the menu button animates the drawer, so the test keeps redrawing until the
        // drawer reports open.
        activity.menuButton.performClick();
        TestServer.until(this::drawerOpen);

        choose(R.id.nav_AllCityPriceList);
        assertEquals("Upcoming", activity.titleView.getText().toString());
        assertTrue(fragment() instanceof SeasonFragment);
        choose(R.id.nav_VoterCard);
        assertEquals("Home", activity.titleView.getText().toString());
        assertTrue(fragment() instanceof HomeFragment);

        choose(R.id.nav_Disclaimer);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.findViewById(R.id.txtOK).performClick();
        assertFalse(disclaimer.isShowing());

        // Sharing starts a chooser that wraps a send intent; its text is the share string, then a
        // newline, then the store address with the app's package id.
        Intent chooser = choose(R.id.nav_ShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(activity.getString(R.string.Share_text)
                + "\n https://play.google.com/store/apps/details?id=com.GarriTro.IPLLive", text);

        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Publisher",
                choose(R.id.nav_SeeMoreApps).getDataString());
        assertEquals("market://details?id=com.GarriTro.IPLLive", choose(R.id.nav_RateUs).getDataString());
        assertEquals(OfferActivity.class.getName(), choose(R.id.nav_offers).getComponent().getClassName());
    }

    @Test
    public void backFromSeasonsGoesHomeThenLeaves() throws Exception {
        choose(R.id.nav_AllCityPriceList);
        // The first back press sets the title and checks the first menu item at once. The fragment
        // swap runs on a later looper pass, so idle() comes before the fragment check.
        activity.onBackPressed();
        assertEquals("Home", activity.titleView.getText().toString());
        assertTrue(menu.getItem(0).isChecked());
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(fragment() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        // From Home, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
