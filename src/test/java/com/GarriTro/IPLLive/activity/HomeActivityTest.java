package com.GarriTro.IPLLive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.GarriTro.IPLLive.R;
import com.taldalio.CricketLiveLine.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void opensHome() throws Exception {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Home", activity.titleView.getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fm_layout) instanceof HomeFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        TestServer.until(() -> TestServer.tokens().length() > 0);
    }
}
