/*
 * A text view that always renders its text in the bold Roboto font loaded from the app's assets.
 * Each of the three constructors runs the matching super constructor first and then applyBoldFont,
 * so views built in code and views inflated from XML layouts get the same typeface.
 */
package com.github.evtevia.Notification.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomRobotoTextViewBold extends AppCompatTextView {

    public CustomRobotoTextViewBold(Context context) {
        super(context);
        applyBoldFont();
    }

    public CustomRobotoTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBoldFont();
    }

    public CustomRobotoTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBoldFont();
    }

    /**
     * Bold font
     */
    private void applyBoldFont() {
        // The font file must exist at this path under assets, because createFromAsset throws a
        // RuntimeException when it cannot find it, which makes building the view fail.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
        setTypeface(tf);
    }
}
