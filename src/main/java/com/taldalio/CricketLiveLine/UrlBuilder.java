package com.taldalio.CricketLiveLine;

import android.content.Context;

/**
 * Addresses of the app's server, and the key that the app's caches are encrypted with.
 */
public class UrlBuilder {

    private static final String BASE_URL = "http://scoreboard.example/api/app";

    public static String buildUrl(String path) {
        return BASE_URL + path;
    }

    public static String getAppKey(Context context) {
        return context.getPackageName();
    }
}
