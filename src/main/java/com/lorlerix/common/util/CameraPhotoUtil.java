package com.lorlerix.common.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where the camera writes a new photo.
 */
public class CameraPhotoUtil {

    /**
     * A new file in the pictures folder, named by the time, for the camera or the cropper to write.
     */
    public static Uri getOutputMediaFileUri() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Makes the folder if it is missing. Names are in milliseconds, so two calls in the same
        // millisecond get the same file.
        dir.mkdirs();
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }
}
