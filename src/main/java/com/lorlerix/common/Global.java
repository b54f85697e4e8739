package com.lorlerix.common;

import android.content.Context;
import android.content.Intent;

/**
 * App-wide settings: the backend's address and the network timeout, and small shared checks.
 */
public class Global {

    /**
     * The backend's base address, ending with "/". The system property "bst.host" sets it; by
     * default it points at this machine.
     */
    public static String HeaderHOST = System.getProperty("bst.host", "http://127.0.0.1:8080/");

    /**
     * Connect, read and write timeout of the app's requests, in seconds.
     */
    public static final int TIMEOUT = 30;

    /**
     * Each path is lowercased before the check, so the entries here must be lowercase and start
     * with the dot.
     */
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".avi", ".mov", ".mkv", ".wmv", ".flv", ".rmvb"};

    /**
     * Sends the user to the login screen after the backend has said the session is over.
     */
    public static void checkLogin(Context context) {
        // Named by string, so renaming that activity breaks this only at run time. NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent().setClassName(context, "com.lorlerix.bst.activity.Login.PasswordLoginActivity_");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isImageUri(String uri) {
        return endsWithOneOf(uri, IMAGE_TYPES);
    }

    public static boolean isVideoUri(String uri) {
        return endsWithOneOf(uri, VIDEO_TYPES);
    }

    private static boolean endsWithOneOf(String uri, String[] types) {
        if (uri == null) return false;
        String path = uri.toLowerCase();
        int query = path.indexOf('?');
        if (query != -1) path = path.substring(0, query);
        for (String type : types) {
            if (path.endsWith(type)) return true;
        }
        return false;
    }
}
