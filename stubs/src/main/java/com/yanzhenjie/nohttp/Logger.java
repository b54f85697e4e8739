// Stand-in for NoHttp's com.yanzhenjie.nohttp.Logger (NoHttp is not served here); written from the
// app's callers: a debug log of any value.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static final String TAG = "NoHttp";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
