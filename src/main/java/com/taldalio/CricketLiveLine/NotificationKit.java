package com.taldalio.CricketLiveLine;

import android.support.v4.app.NotificationCompat;

/**
 * The app's name for the support library's NotificationCompat: NotificationKit.Builder and
 * NotificationKit.BigTextStyle are the inherited ones.
 */
public class NotificationKit extends NotificationCompat {
}
