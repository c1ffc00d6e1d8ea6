/*
 * Moves a web page's fullscreen video in and out of a separate layout. onShowCustomView stores the
 * view and callback that the web engine hands over, hides the page layout and shows the video
 * layout. onHideCustomView undoes those steps and clears the stored state. The videoFullscreen
 * flag links the two calls, so a hide with no show before it does nothing, and the optional
 * listener hears true after a show and false after a hide that acted.
 */
package com.taldalio.CricketLiveLine;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.GarriTro.IPLLive.VideoEnabledWebView;

/**
 * Plays a web page's video in fullscreen: the page's own layout is hidden and the video view put
 * into the video layout, and the listener is told each change. The web view is the one whose
 * page plays the video.
 */
public class VideoChromeClient extends WebChromeClient {

    /**
     * Called with true once the video view is attached and visible, and with false once it has
     * been removed and the page layout is back.
     */
    public interface FullscreenListener {
        void onToggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    /**
     * Set only between a show and the next hide, so onHideCustomView removes exactly the view that
     * was added; it is null otherwise.
     */
    private View videoView;
    /**
     * The engine's callback, told in onHideCustomView that the custom view is gone; it is cleared
     * afterwards so a second hide cannot call it again.
     */
    private CustomViewCallback videoViewCallback;
    private boolean videoFullscreen;
    private FullscreenListener fullscreenListener;

    /**
     * loadingView may be null, in which case getVideoLoadingProgressView falls back to the
     * engine's default view.
     */
    public VideoChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public boolean isVideoFullscreen() {
        return videoFullscreen;
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        videoFullscreen = true;
        // INVISIBLE rather than GONE keeps the page layout's space and measurement while the video
        // covers it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // MATCH_PARENT in both directions makes the video fill the whole video layout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onToggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Without this guard, a hide with no show before it would remove a null view and tell the
        // listener about a change that never happened.
        if (!videoFullscreen) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // The engine is told only after the page layout is visible again, and the fields are reset
        // afterwards so the next show starts from a clean state.
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        videoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (fullscreenListener != null) {
            fullscreenListener.onToggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The supplied view is made visible before it is returned, so it appears while the engine
        // buffers the video.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }
}
