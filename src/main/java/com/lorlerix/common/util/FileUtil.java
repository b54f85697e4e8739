package com.lorlerix.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Files behind the URIs that pickers and croppers hand back.
 */
public class FileUtil {

    /**
     * The file path of a file or content URI; null when the content resolver knows no file for it.
     */
    public static String getPath(Context context, Uri uri) {
        // A file URI is read directly, without asking the resolver.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        // A null cursor is allowed here. The cursor is closed on every way out, and a provider
        // without a DATA column throws.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
