package com.taldalio.CricketLiveLine;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

/**
 * Builds the back stack that a notification's tap opens, over the support library's
 * TaskStackBuilder (which can't be subclassed).
 */
public class TaskStack {

    private final TaskStackBuilder builder;

    private TaskStack(TaskStackBuilder builder) {
        this.builder = builder;
    }

    public static TaskStack create(Context context) {
        return new TaskStack(TaskStackBuilder.create(context));
    }

    public TaskStack addNextIntent(Intent intent) {
        builder.addNextIntent(intent);
        return this;
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
