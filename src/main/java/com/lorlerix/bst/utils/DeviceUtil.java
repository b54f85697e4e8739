/*
 * Reads display sizes in pixels: the screen size from the activity's default display, dip
 * conversions from the resource density, and bar heights from the platform's own dimension
 * resources, looked up by name.
 */
package com.lorlerix.bst.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen and of the system bars, in pixels.
 */
public class DeviceUtil {

    /**
     * The screen's width and height.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Density-independent pixels in pixels, rounded.
     */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 3 dip
        // at density 1.5 is 4.5, plus 0.5 is 5.0, cast to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 when no such dimen exists, so a bar the platform doesn't define
        // reads as height 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
