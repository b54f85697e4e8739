package com.lorlerix.bst.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlerix.bst.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载（Glide）和上传前的压缩
 */
public class ImageUtils {

    /**
     * Longest side, in pixels, of an image after compressImage.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0–100 scale.
     */
    private static final int QUALITY = 80;

    /**
     * Loads a url or a local path, showing placeholder while loading and when it fails.
     */
    public static void setImgUrl(Context context, ImageView imageView, String url, int placeholder) {
        // The same drawable is shown while loading and when the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void setImageUrlDefaultPlaceholder(Context context, ImageView imageView, String url) {
        setImgUrl(context, imageView, url, R.mipmap.default_placeholder);
    }

    /**
     * For avatars: the default head stands in while loading and when there is none.
     */
    public static void setImageUrlDefaultHead(Context context, ImageView imageView, String url) {
        // dontAnimate shows the loaded avatar without a transition.
        Glide.with(context).load(url).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .dontAnimate().into(imageView);
    }

    /**
     * Writes the image at filePath, scaled down to at most MAX_SIDE pixels on its longest side,
     * as a JPEG to targetPath (its folders are made) and returns targetPath. When the image
     * cannot be read or written, the original filePath is returned.
     */
    public static String compressImage(String filePath, String targetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // An unreadable file leaves the bounds non-positive, so the loop below stops at 1 and the
        // decode returns null.
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Powers of two only. For example, a 3000 px side tries 1 and 2, then stops at 4, giving
        // 750 px.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        File target = new File(targetPath);
        // Any folders missing from targetPath are created before the file is opened.
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            // The bitmap is freed on success and failure alike.
            bitmap.recycle();
        }
        return targetPath;
    }
}
