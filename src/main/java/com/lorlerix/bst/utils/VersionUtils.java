/*
 * Reads versionName from the package manager's info for this app's own package, and lets the
 * lookup exception pass to the caller.
 */
package com.lorlerix.bst.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class VersionUtils {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
