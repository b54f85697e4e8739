/*
 * Callbacks for a capture control: taking a picture, a short recording, recording start and end
 * with a time, zoom and recording errors.
 */
package com.lorlerix.cameralibrary.listener;

public interface CaptureListener {

    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
