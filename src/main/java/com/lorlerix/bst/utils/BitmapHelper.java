package com.lorlerix.bst.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes pictures small enough to upload.
 */
public class BitmapHelper {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a copy of the picture, its longer side at most 1280 px, as a JPEG beside it, and
     * returns the copy's path; when the picture can't be read or written, the original path.
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Doubling keeps the factor a power of two. For example, a 4000 px side tries 1, 2 and 4
        // and stops at 4, giving 1000 px, not 1280.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // An unreadable file leaves the bounds non-positive, so the loop never runs and this
        // decode returns null.
        if (bitmap == null) return filePath;
        // The time in the name keeps repeated calls from overwriting each other's copies.
        File output = new File(new File(filePath).getParentFile(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            // The pixels are freed whether the write worked or not.
            bitmap.recycle();
        }
        return output.getPath();
    }
}
