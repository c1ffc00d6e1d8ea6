/*
 * Builder collects the tip's parts, and show() schedules showNow on the main looper after the
 * delay. showNow checks the "guide" preferences, marks the sequence id as shown, and builds a
 * padded vertical panel of title, description and dismiss button. It adds that panel to the
 * activity's content frame at the target's bottom edge, and the dismiss button removes it from the
 * same frame.
 */
package com.taldalio.CricketLiveLine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip laid over the screen below its target view: a title, a description and a button that
 * dismisses it. A tip with a sequence id is shown once.
 */
public class Guide {

    /**
     * SharedPreferences file that holds one boolean for each sequence id that has been shown.
     */
    private static final String PREFS = "guide";

    public static class Builder {

        private final Activity activity;
        private View target;
        private String dismissLabel;
        private String title;
        private String description;
        /**
         * Colors stay 0 when not set, and 0 as an ARGB color is fully transparent.
         */
        private int descriptionColor;
        private int outerCircleColor;
        /**
         * Milliseconds passed to postDelayed; 0 still defers to a later pass of the main loop.
         */
        private int delay;
        /**
         * Null means the tip shows on every call.
         */
        private String sequenceId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setDismissLabel(String dismissLabel) {
            this.dismissLabel = dismissLabel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDescriptionColor(int descriptionColor) {
            this.descriptionColor = descriptionColor;
            return this;
        }

        public Builder setOuterCircleColor(int outerCircleColor) {
            this.outerCircleColor = outerCircleColor;
            return this;
        }

        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder setSequenceId(String sequenceId) {
            this.sequenceId = sequenceId;
            return this;
        }

        /**
         * Target must be set before the task runs, since showNow reads its location; all fields
         * are read when the delayed task runs, not when show is called.
         */
        public void show() {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNow();
                }
            }, delay);
        }

        private void showNow() {
            SharedPreferences shown = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // A finishing activity gets no tip, and neither does a sequence id already marked
            // true.
            if (activity.isFinishing() || (sequenceId != null && shown.getBoolean(sequenceId, false))) {
                return;
            }
            if (sequenceId != null) {
                // Marking before building means a second show with the same id, queued behind this
                // one, finds the mark and returns.
                shown.edit().putBoolean(sequenceId, true).apply();
            }
            final ViewGroup content = activity.findViewById(android.R.id.content);
            final LinearLayout tip = new LinearLayout(activity);
            tip.setOrientation(LinearLayout.VERTICAL);
            tip.setBackgroundColor(outerCircleColor);
            // 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            tip.setPadding(padding, padding, padding, padding);

            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(20);
            tip.addView(titleView);
            TextView descriptionView = new TextView(activity);
            descriptionView.setText(description);
            descriptionView.setTextColor(descriptionColor);
            tip.addView(descriptionView);
            Button dismiss = new Button(activity);
            dismiss.setText(dismissLabel);
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.removeView(tip);
                }
            });
            tip.addView(dismiss, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            int[] targetAt = new int[2];
            int[] contentAt = new int[2];
            target.getLocationInWindow(targetAt);
            content.getLocationInWindow(contentAt);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Offset from the content frame's top to just below the target. Example: a target at y
            // 300 in the window, content at y 80 and a target height of 48 give a 268 px margin; a
            // target above the frame is clamped to 0.
            params.topMargin = Math.max(0, targetAt[1] - contentAt[1] + target.getHeight());
            content.addView(tip, params);
        }
    }
}
