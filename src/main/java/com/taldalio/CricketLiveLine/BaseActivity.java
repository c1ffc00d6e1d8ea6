package com.taldalio.CricketLiveLine;

import android.support.v4.app.FragmentManager;

import com.github.evtevia.Notification.Push.FCMActivity;

/**
 * The base of the app's screens. Through FCMActivity, opening one registers the push token.
 */
public class BaseActivity extends FCMActivity {

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    public boolean requestFeature(int featureId) {
        return supportRequestWindowFeature(featureId);
    }
}
