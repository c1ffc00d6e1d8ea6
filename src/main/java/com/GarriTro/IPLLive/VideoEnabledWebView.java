package com.GarriTro.IPLLive;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The live-TV screen's web view, whose page's video VideoChromeClient plays in fullscreen.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
