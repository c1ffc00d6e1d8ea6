/*
 * Reuses DailogeNotice's title and message filling with a layout that adds open and close buttons,
 * then wires those buttons once the parent has set the content view.
 */
package com.github.evtevia.Notification.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.taldalio.CricketLiveLine.R;

/**
 * A popup with the push message's title and message, a button that opens its link and one that
 * closes.
 */
public class Dailoge_Option extends DailogeNotice {

    @Override
    protected int layout() {
        return R.layout.notification_dialog_option;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the parent sets the content view from layout(), and only after that do
        // btn_open and btn_close exist to be found.
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the "link1" extra to whatever app handles ACTION_VIEW for it, then closes
                // the popup.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("link1"))));
                finish();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
