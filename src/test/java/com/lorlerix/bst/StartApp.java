package com.lorlerix.bst;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlerix.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here as the launcher does (README, "Start the app"): not a test, a runner that
 * surefire leaves out unless it is named (-Dtest=StartApp). The backend stand-in serves it on this
 * machine; Robolectric makes the application (MyApp) and the MAIN/LAUNCHER activity from the
 * launcher's intent. After the splash it prints the screen that shows and its visible text, for
 * the first start and for a later one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Backend.start();
        System.out.println("[start] app " + Calls.context().getClass().getName() + ", backend at " + System.getProperty("bst.host"));
        show("first start", Calls.launch());
        // The second launch runs in the same application and keeps what the first one saved in
        // preferences, so it shows what a later start shows.
        show("later start", Calls.launch());
    }

    /** Lets the screen's first requests answer, then prints it. */
    static void show(String when, Activity screen) throws InterruptedException {
        // 100 passes of 10 ms give about a second. No condition is awaited; whatever shows by then
        // is printed.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("[start] " + when + ": " + screen.getClass().getName());
        if (texts(screen.getWindow().getDecorView()) == 0) System.out.println("[start]   (no text)");
    }

    /** Prints the visible texts under a view; returns how many. */
    static int texts(View v) {
        int n = 0;
        // Only shown, non-empty TextViews count, buttons included, since Button is a TextView.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            System.out.println("[start]   " + ((TextView) v).getText());
            n++;
        }
        // Children are walked depth-first, so texts print in view-tree order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += texts(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }
}
