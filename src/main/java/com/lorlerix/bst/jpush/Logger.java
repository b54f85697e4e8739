package com.lorlerix.bst.jpush;

import android.util.Log;

/**
 * The push receiver's log: error and warning lines under the caller's tag.
 */
public class Logger {

    /**
     * Goes straight to android.util.Log; no prefix or filtering is added.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
