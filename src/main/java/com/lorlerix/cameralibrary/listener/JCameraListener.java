/*
 * Delivers a captured bitmap, or a recorded video's url together with its first-frame bitmap.
 */
package com.lorlerix.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

}
