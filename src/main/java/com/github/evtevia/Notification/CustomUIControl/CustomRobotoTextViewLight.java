/*
 * A text view that always renders its text with the Roboto font file fonts/Roboto-Thin.ttf loaded
 * from the app's assets. Each of the three constructors runs the matching super constructor first
 * and then applyLightFont, so views built in code and views inflated from XML layouts get the same
 * typeface.
 */
package com.github.evtevia.Notification.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomRobotoTextViewLight extends AppCompatTextView {

    public CustomRobotoTextViewLight(Context context) {
        super(context);
        applyLightFont();
    }

    public CustomRobotoTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightFont();
    }

    public CustomRobotoTextViewLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyLightFont();
    }

    /**
     * Light font
     */
    private void applyLightFont() {
        // The asset must exist at this path, because createFromAsset throws a RuntimeException
        // when it cannot find it, and that makes building the view fail.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
        setTypeface(tf);
    }
}
