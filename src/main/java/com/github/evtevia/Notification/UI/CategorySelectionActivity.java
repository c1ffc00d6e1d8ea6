/*
 * An activity that only shows the notification category selection layout. It holds no state and
 * reacts to nothing beyond that layout.
 */
package com.github.evtevia.Notification.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taldalio.CricketLiveLine.R;

public class CategorySelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity_category_selection);
    }
}
