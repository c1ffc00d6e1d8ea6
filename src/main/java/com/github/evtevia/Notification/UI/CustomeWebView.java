/*
 * Shows the page named by the intent extra "link1" in the layout's no-zoom web view.
 */
package com.github.evtevia.Notification.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebViewClient;

import com.github.evtevia.Notification.Database.NoZoomControllWebView;
import com.taldalio.CricketLiveLine.R;

/**
 * A web popup: loads the push message's link.
 */
public class CustomeWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_web);
        NoZoomControllWebView webView = findViewById(R.id.web);
        // Without a WebViewClient, clicked links would be handed to an outside browser; the
        // default client keeps navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link1"));
    }
}
