/*
 * Declares the operations a camera state handles: preview start and stop, focus at a point, camera
 * switch, restart, capture, recording start and stop, cancel, confirm, zoom and flash mode. The
 * calls that touch the preview pass a SurfaceHolder together with a float screen proportion.
 */
package com.lorlerix.cameralibrary.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.lorlerix.cameralibrary.CameraInterface;

public interface State {

    void start(SurfaceHolder holder, float screenProp);

    void stop();

    void foucs(float x, float y, CameraInterface.FocusCallback callback);

    void swtich(SurfaceHolder holder, float screenProp);

    void restart();

    void capture();

    void record(Surface surface, float screenProp);

    void stopRecord(boolean isShort, long time);

    void cancle(SurfaceHolder holder, float screenProp);

    void confirm();

    void zoom(float zoom, int type);

    void flash(String mode);

}
