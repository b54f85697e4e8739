package com.lorlerix.bst.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a new one replaces the one still showing.
 */
public class MyToast {
    /**
     * Kept so the next call can cancel a toast that is still on screen.
     */
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast != null) toast.cancel();
        // The application context keeps the static toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
