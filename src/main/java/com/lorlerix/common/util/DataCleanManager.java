/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. Sizes are summed file lengths, and clearing deletes everything inside but keeps the
 * two directories.
 */
package com.lorlerix.common.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders: their size and their clearing.
 */
public class DataCleanManager {

    /**
     * The size of the internal and external cache, e.g. "0K", "12.50K", "3.20M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir may return null when external storage is unavailable, and
        // getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteDir(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete cannot remove a non-empty directory; a
                // delete that fails is ignored and leaves that entry.
                if (child.isDirectory()) deleteDir(child);
                child.delete();
            }
        }
    }

    /**
     * Under 1024 bytes shows as 0K. For example, 3355443 bytes is 3276.8K, so it falls through to
     * megabytes and prints 3.20M; Locale.US keeps the decimal point a dot.
     */
    static String getFormatSize(long bytes) {
        double kilo = bytes / 1024.0;
        if (kilo < 1) return "0K";
        if (kilo < 1024) return String.format(Locale.US, "%.2fK", kilo);
        double mega = kilo / 1024;
        if (mega < 1024) return String.format(Locale.US, "%.2fM", mega);
        return String.format(Locale.US, "%.2fG", mega / 1024);
    }
}
