package com.lorlerix.cameralibrary;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lorlerix.cameralibrary.listener.ErrorListener;

import java.io.File;
import java.io.IOException;

/**
 * The library's one hold on the device camera (android.hardware.Camera): it opens the camera,
 * shows its preview, takes a picture, records a video with MediaRecorder and lets the camera go.
 */
public class CameraInterface {

    /**
     * The single instance. Only getInstance is synchronized; the camera and recorder methods take
     * no lock.
     */
    private static CameraInterface mCameraInterface;

    private Camera mCamera;
    private MediaRecorder mediaRecorder;
    private String videoPath;
    /**
     * True only between a successful MediaRecorder.start() and stopRecord; it keeps a second start
     * or a stop without a start from touching the recorder.
     */
    private boolean isRecorder = false;

    public interface FocusCallback {
        void focusSuccess();
    }

    /**
     * The JPEG bytes the camera took.
     */
    public interface TakePictureCallback {
        void captureResult(byte[] data);
    }

    /**
     * The file of a finished recording; a short one was deleted and comes back as null.
     */
    public interface StopRecordCallback {
        void recordResult(String url);
    }

    public static synchronized CameraInterface getInstance() {
        if (mCameraInterface == null) {
            mCameraInterface = new CameraInterface();
        }
        return mCameraInterface;
    }

    private CameraInterface() {
    }

    /**
     * Opens the back camera; a camera that can't be opened (taken or refused) goes to onError.
     */
    public void doOpenCamera(ErrorListener errorListener) {
        // A second call keeps the camera already held instead of opening it again.
        if (mCamera != null) {
            return;
        }
        try {
            // Opens the first back-facing camera. Until this succeeds, mCamera stays null and
            // every other method returns early.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    /**
     * Portrait preview on the holder's surface; the picture is turned the same way.
     */
    public void doStartPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // setRotation turns the saved JPEG; setDisplayOrientation turns only the preview. Both
            // are 90 so that the picture matches what the user saw.
            parameters.setRotation(90);
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void doStopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void doDestroyCamera() {
        if (mCamera != null) {
            // The preview is stopped before release, and the field is cleared so that doOpenCamera
            // can open the camera again.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void takePicture(final TakePictureCallback callback) {
        if (mCamera == null) {
            return;
        }
        // The camera stops its preview after taking the picture; call doStartPreview to get it
        // back. callback must not be null.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                callback.captureResult(data);
            }
        });
    }

    /**
     * Records the camera and the microphone into path (MPEG-4), previewing on surface. If the
     * recorder can't start, a refused microphone goes to AudioPermissionError, anything else to
     * onError.
     */
    public void startRecord(Surface surface, String path, ErrorListener errorListener) {
        if (mCamera == null || isRecorder) {
            return;
        }
        videoPath = path;
        // Hands the camera to MediaRecorder. From here on, every way out goes through
        // releaseRecorder, which locks it back.
        mCamera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(mCamera);
        try {
            // Throws when the microphone is refused. The sources must be set before
            // setOutputFormat, and the encoders and output file after it.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (RuntimeException e) {
            releaseRecorder();
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            return;
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 90, matching the portrait preview.
        mediaRecorder.setOrientationHint(90);
        mediaRecorder.setOutputFile(path);
        mediaRecorder.setPreviewDisplay(surface);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set only after start() succeeds, so a failed start leaves the flag false.
            isRecorder = true;
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    /**
     * Stops the recording; a short one (isShort) is thrown away.
     */
    public void stopRecord(boolean isShort, StopRecordCallback callback) {
        if (!isRecorder) {
            return;
        }
        // Cleared first, so a second stopRecord returns at once.
        isRecorder = false;
        String url = videoPath;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any frame was written: the file holds nothing
            isShort = true;
        }
        releaseRecorder();
        if (isShort) {
            new File(url).delete();
            url = null;
        }
        // callback must not be null; url is null when the file was deleted.
        callback.recordResult(url);
    }

    private void releaseRecorder() {
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        mCamera.lock();
    }
}
