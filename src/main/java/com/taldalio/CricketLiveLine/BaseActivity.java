package com.taldalio.CricketLiveLine;

import com.github.evtevia.Notification.Push.FCMActivity;

/**
 * The base of the app's screens. Through FCMActivity, opening one registers the push token.
 */
public class BaseActivity extends FCMActivity {
}
