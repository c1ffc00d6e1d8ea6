/*
 * Opens the home screen under Robolectric, waits until both match lists have rows, and prints the
 * title, the live icon state and each row's visible texts. It then renders the whole window into a
 * PNG file.
 */
package com.GarriTro.IPLLive.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GarriTro.IPLLive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README, start.sh): HomeActivity under Robolectric against the app's server that
 * start.sh runs. Prints what the home screen shows and writes target/home.png. Run by name only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() runs create through resume, so the screen sends its requests to the server here.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView upcoming = activity.findViewById(R.id.upcoming_container).findViewById(R.id.rv_history);
        RecyclerView past = activity.findViewById(R.id.past_container).findViewById(R.id.rv_history);
        // Polls at most 100 times. Each pass moves the main looper's clock on by 100 ms and sleeps
        // 50 ms of real time so that background replies can arrive. After about 5 s of real time
        // and 10 s of looper time it gives up and prints whatever is on screen.
        for (int i = 0; i < 100 && (upcoming.getChildCount() == 0 || past.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Two more seconds of looper time let work posted after the first rows appear finish
        // before printing and drawing.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        System.out.println("Title: " + activity.titleView.getText());
        System.out.println("Live icon: " + (activity.findViewById(R.id.img_Live).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        print("Upcoming matches", upcoming);
        print("Past matches", past);

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, and the class-level NATIVE
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The folder comes from the screenshot.dir system property and defaults to target under
        // the working directory.
        File file = new File(System.getProperty("screenshot.dir", "target"), "home.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Each row is assumed to be a ViewGroup whose direct children are all TextViews, and any other
     * child type throws ClassCastException. Only visible texts are joined, e.g. "  - A1 | V1 |".
     */
    private static void print(String name, RecyclerView list) {
        System.out.println(name + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringBuilder line = new StringBuilder("  -");
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView text = (TextView) row.getChildAt(j);
                if (text.getVisibility() == View.VISIBLE) {
                    line.append(' ').append(text.getText()).append(" |");
                }
            }
            System.out.println(line);
        }
    }
}
