/*
 * Static navigation helpers, with overloads for an Activity caller or a support Fragment caller.
 */
package com.lorlerix.common.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 页面导航类
 *
 */

public class ActivityNavigate {

    /**
     * 跳终端
     */
    public static void startTermActivity(Activity activity) {
    }

    public static void startTermActivity(Fragment activity) {
    }

}
