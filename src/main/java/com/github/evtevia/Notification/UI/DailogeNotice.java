/*
 * Fills a layout's title and message views from the intent extras "title" and "msg"; subclasses
 * swap the layout through layout() and add their own controls after this onCreate has run.
 */
package com.github.evtevia.Notification.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.R;

/**
 * A notice popup: the push message's title and message.
 */
public class DailogeNotice extends AppCompatActivity {

    /**
     * Read once by onCreate; an overriding layout must still hold txt_title and txt_msg, which
     * onCreate fills without a check.
     */
    protected int layout() {
        return R.layout.notification_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txt_msg)).setText(getIntent().getStringExtra("msg"));
    }
}
