package com.taldalio.CricketLiveLine;

/**
 * Names shared by the screens: the push token's preference key and the live-URL request's fields.
 */
public class Constants {

    /** Key of the push token in the "GCM" preferences. */
    public static final String PREF_TOKEN = "token";
    /** Body field of the live-URL request, and its value. */
    public static final String PARAM_NAME = "app";
    public static final int PARAM_VALUE = 1;
    /** Field that carries the push token. */
    public static final String PARAM_TOKEN = "token";
}
