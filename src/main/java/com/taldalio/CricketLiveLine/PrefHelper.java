package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings: whether it ran before, how often the live TV was opened, and after how
 * many openings the share dialog shows.
 */
public class PrefHelper {

    public static final String KEY_FIRST_RUN = "first_run";
    public static final String KEY_VIEW_COUNT = "view_count";
    public static final String KEY_SHARE_COUNT = "share_count";

    private final SharedPreferences preferences;

    public PrefHelper(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
