/*
 * Operations a camera screen provides: handling focus at a point, video playback and stop, showing
 * a picture, resetting or confirming state by type, preview callbacks and tip text.
 */
package com.lorlerix.cameralibrary.view;

import android.graphics.Bitmap;

public interface CameraView {

    boolean handlerFoucs(float x, float y);

    void playVideo(Bitmap firstFrame, String url);

    void showPicture(Bitmap bitmap, boolean isVertical);

    void stopVideo();

    void resetState(int type);

    void confirmState(int type);

    void startPreviewCallback();

    void setTip(String tip);
}
