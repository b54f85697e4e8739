/*
 * onResume opens the camera, and the preview starts from surfaceCreated or, when the surface
 * survived, from onResume. A tap takes a picture into memory. A long press records into a file in
 * the app's movies folder until the finger lifts. pictureData and videoUrl hold whatever waits for
 * confirmation, and they decide whether the preview restarts. Retake clears both and restarts the
 * preview. Confirm writes the picture to a file and returns the result.
 */
package com.lorlerix.cameralibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlerix.bst.R;
import com.lorlerix.cameralibrary.listener.ErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera screen: a tap takes a picture, a long press records a video until released (not
 * when started with "type" "ONLY_CAPTURE"). What was taken is shown to confirm or take again;
 * confirmed, it goes back to the caller with result code 101, its file in "path" and "type" 0
 * for a picture, 1 for a video. Leaving the screen hands back nothing.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, ErrorListener {

    public static final int RESULT_CAPTURE = 101;
    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;
    /**
     * A recording shorter than this is thrown away.
     */
    static final long MIN_RECORD_TIME = 1500;

    private SurfaceView video_preview;
    private ImageView image_photo, iv_capture;
    private View ll_confirm;

    private boolean onlyCapture;
    /**
     * Lets onResume restart the preview when the surface outlived the pause, since surfaceCreated
     * is not called again then.
     */
    private boolean surfaceReady;
    /**
     * Set only between a long press and its stop, so the release after a plain tap, or a pause,
     * does not try to stop anything.
     */
    private boolean recording;
    /**
     * Ignores further taps until the picture callback arrives; onPause also clears it.
     */
    private boolean capturing;
    private long recordStart;

    /**
     * What waits for confirmation: the picture's JPEG bytes, or the recorded video's file.
     */
    private byte[] pictureData;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        onlyCapture = "ONLY_CAPTURE".equals(getIntent().getStringExtra("type"));
        video_preview = (SurfaceView) findViewById(R.id.video_preview);
        image_photo = (ImageView) findViewById(R.id.image_photo);
        iv_capture = (ImageView) findViewById(R.id.iv_capture);
        ll_confirm = findViewById(R.id.ll_confirm);
        video_preview.getHolder().addCallback(this);

        iv_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (capturing) {
                    return;
                }
                capturing = true;
                CameraInterface.getInstance().takePicture(new CameraInterface.TakePictureCallback() {
                    @Override
                    public void captureResult(byte[] data) {
                        capturing = false;
                        pictureData = data;
                        // The bytes are only decoded for display here; they are written to a file
                        // only in confirm.
                        image_photo.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                        image_photo.setVisibility(View.VISIBLE);
                        showConfirm(true);
                    }
                });
            }
        });
        // With ONLY_CAPTURE neither the long-press nor the touch listener is set, so only the tap
        // works.
        if (!onlyCapture) {
            iv_capture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                    String path = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
                    CameraInterface.getInstance().startRecord(video_preview.getHolder().getSurface(), path, CameraActivity.this);
                    recording = true;
                    recordStart = SystemClock.elapsedRealtime();
                    // Returning true consumes the long press, so lifting the finger afterwards
                    // does not also fire the click that takes a picture.
                    return true;
                }
            });
            iv_capture.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (recording && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                        // e.g. lifting 1000 ms after the press gives 1000 < 1500, so isShort is
                        // true.
                        stopRecord(SystemClock.elapsedRealtime() - recordStart < MIN_RECORD_TIME);
                    }
                    // Returning false leaves the event to the view's own handling, which click and
                    // long-click detection depend on.
                    return false;
                }
            });
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A waiting video's file is deleted, while a picture was never written. Both are
                // cleared so onResume and confirm see nothing waiting. The preview restarts
                // because it was stopped after the recording.
                if (videoUrl != null) {
                    new File(videoUrl).delete();
                }
                pictureData = null;
                videoUrl = null;
                image_photo.setVisibility(View.GONE);
                showConfirm(false);
                CameraInterface.getInstance().doStartPreview(video_preview.getHolder());
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void stopRecord(boolean isShort) {
        recording = false;
        CameraInterface.getInstance().stopRecord(isShort, new CameraInterface.StopRecordCallback() {
            @Override
            public void recordResult(String url) {
                // A null url is reported as a too-short recording; the confirm row stays hidden
                // and no video waits.
                if (url == null) {
                    Toast.makeText(CameraActivity.this, R.string.media_record_short, Toast.LENGTH_SHORT).show();
                } else {
                    videoUrl = url;
                    // The preview is stopped while the video waits, which is why retake starts it
                    // again.
                    CameraInterface.getInstance().doStopPreview();
                    showConfirm(true);
                }
            }
        });
    }

    /**
     * The confirm row and the capture button swap, so only one of them shows at a time.
     */
    private void showConfirm(boolean show) {
        ll_confirm.setVisibility(show ? View.VISIBLE : View.GONE);
        iv_capture.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The picture is written to its file only now; the video is already in its file.
     */
    private void confirm() {
        Intent intent = new Intent();
        // A waiting picture is returned when set; otherwise videoUrl is.
        if (pictureData != null) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picture_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(pictureData);
                out.close();
            } catch (IOException e) {
                // A write failure goes through onError, so the screen closes without setting a
                // result.
                onError();
                return;
            }
            intent.putExtra("path", file.getAbsolutePath());
            intent.putExtra("type", TYPE_PICTURE);
        } else {
            intent.putExtra("path", videoUrl);
            intent.putExtra("type", TYPE_VIDEO);
        }
        setResult(RESULT_CAPTURE, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraInterface.getInstance().doOpenCamera(this);
        // When a picture or video waits, the preview stays stopped. When the surface was
        // recreated, surfaceCreated starts the preview instead.
        if (surfaceReady && pictureData == null && videoUrl == null) {
            CameraInterface.getInstance().doStartPreview(video_preview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (recording) {
            // A recording still running at pause is stopped with isShort true, as for a too-short
            // one.
            stopRecord(true);
        }
        CameraInterface.getInstance().doDestroyCamera();
        // Reset so a tap works again after onResume reopens the camera.
        capturing = false;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        CameraInterface.getInstance().doStartPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * The camera can't be opened or written for: the screen closes with nothing.
     */
    @Override
    public void onError() {
        Toast.makeText(this, R.string.media_camera_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void AudioPermissionError() {
        // Clearing the flag keeps a later release or pause from calling stopRecord for this
        // recording.
        recording = false;
        Toast.makeText(this, R.string.media_audio_permission, Toast.LENGTH_SHORT).show();
    }
}
