/*
 * A WebView that keeps zoom gestures working but stops the on-screen zoom buttons from showing.
 * Every constructor ends by calling initZoomControls. On Honeycomb and later, this enables
 * built-in zoom and turns off the displayed controls through WebSettings. On older releases it
 * fetches the zoom buttons controller by reflection and stores it in a field, and onTouchEvent
 * then uses that field to hide the buttons after each touch.
 */
package com.github.evtevia.Notification.Database;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

public class NoZoomControllWebView extends WebView {

    /**
     * Stays null on Honeycomb and later, and also whenever the reflective lookup fails, so
     * onTouchEvent must check it before use.
     */
    private ZoomButtonsController zoomButtonsController = null;

    public NoZoomControllWebView(Context context) {
        super(context);
        initZoomControls();
    }

    public NoZoomControllWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initZoomControls();
    }

    public NoZoomControllWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initZoomControls();
    }

    private void initZoomControls() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setBuiltInZoomControls(true);
            getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }
    }

    /**
     * get the controls for zooming
     */
    private void getControlls() {
        // Any exception from the lookup or from the call is only printed, which leaves
        // zoomButtonsController null, so the buttons are then not hidden.
        try {

            Class webview = Class.forName("android.webkit.WebView");

            Method method = webview.getMethod("getZoomButtonsController");

            zoomButtonsController = (ZoomButtonsController) method.invoke(this, null);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event goes to the WebView first so that scrolling and zooming still happen. Only
        // after that are the buttons hidden.
        super.onTouchEvent(ev);
        if (zoomButtonsController != null)
            zoomButtonsController.setVisible(false);
        // Reports every touch event as handled, whatever the super call returned.
        return true;
    }
}
