package com.lorlerix.bst.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app is running.
 */
public class AppUtils {

    /**
     * 1 when the package's task is in front, 2 when it runs behind another app, 0 when it does not run.
     */
    public static int isAppAlive(Context context, String packageName) {
        // Only the first 20 running tasks are looked at.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(20);
        for (int i = 0; i < tasks.size(); i++) {
            ActivityManager.RunningTaskInfo task = tasks.get(i);
            if (task.topActivity != null && packageName.equals(task.topActivity.getPackageName())) {
                // Index 0 is the task in front, so only it gives 1; any later match gives 2.
                return i == 0 ? 1 : 2;
            }
        }
        return 0;
    }
}
