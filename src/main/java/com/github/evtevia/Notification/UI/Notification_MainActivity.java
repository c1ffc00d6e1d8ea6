/*
 * On creation it reads the "News" rows from NewsDatabase into a two-line list, then registers a
 * receiver so each later broadcast rebuilds the list from the database. The receiver and the
 * database helper share the activity's life: both are set up in onCreate and released in
 * onDestroy.
 */
package com.github.evtevia.Notification.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.github.evtevia.Notification.Push.FCMActivity;
import com.taldalio.CricketLiveLine.NewsDatabase;
import com.taldalio.CricketLiveLine.NewsItem;
import com.taldalio.CricketLiveLine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the news that push messages stored, and takes in new ones when FCMActivity's
 * newNotificationAction is broadcast.
 */
public class Notification_MainActivity extends AppCompatActivity {

    private ListView newsList;
    private NewsDatabase newsDatabase;

    /**
     * Ignores the intent's extras and rereads the table, so the list shows whatever is in the
     * database at the moment it runs.
     */
    private final BroadcastReceiver newsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNews();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity_main);
        newsList = findViewById(R.id.news_list);
        newsDatabase = new NewsDatabase(this);
        loadNews();
        // Registered after the first load; this registration is paired with the unregisterReceiver
        // call in onDestroy.
        registerReceiver(newsReceiver, new IntentFilter(FCMActivity.newNotificationAction));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the database closes, so no broadcast can reach loadNews once the
        // helper is closed.
        unregisterReceiver(newsReceiver);
        newsDatabase.close();
        super.onDestroy();
    }

    private void loadNews() {
        List<Map<String, String>> rows = new ArrayList<>();
        // Rows arrive newest first; each becomes a map whose "title" and "msg" keys the adapter
        // below binds to text1 and text2 of the platform two-line item.
        for (NewsItem newsItem : newsDatabase.getNews("News")) {
            Map<String, String> row = new HashMap<>();
            row.put("title", newsItem.getTitle());
            row.put("msg", newsItem.getMsg());
            rows.add(row);
        }
        // A fresh adapter replaces the old one on every load; with no rows the list is simply
        // empty.
        newsList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "msg"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
