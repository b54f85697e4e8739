/*
 * Runs CameraActivity on Robolectric's camera and checks what it hands back to its caller. start
 * builds the launching intent and opens the screen through Calls. It then calls surfaceCreated on
 * every callback of the preview's fake surface holder, so the preview acts as ready before capture
 * is pressed. A confirmed picture returns result 101 with type 0 and a file path. A confirmed
 * long-press recording returns type 1 with an .mp4 path, and backing out returns RESULT_CANCELED
 * with no data.
 */
package com.lorlerix.cameralibrary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/**
 * The camera screen as the publishing screens start it (startActivityForResult, no extras; the
 * enterprise screens add "type" "ONLY_CAPTURE"), on Robolectric's camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private CameraActivity start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        // A null type reads back as null from getStringExtra, the same as when no extra is put at
        // all.
        intent.putExtra("type", type);
        CameraActivity activity = Calls.open(CameraActivity.class, intent);
        SurfaceView preview = activity.findViewById(R.id.video_preview);
        // The fake holder does not report a created surface by itself, so every registered
        // callback is told here.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return activity;
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void aConfirmedPictureComesBackAsAFileWithResult101AndType0() {
        CameraActivity activity = start(null);
        // Tapping capture takes the picture and confirm finishes the screen with it.
        activity.findViewById(R.id.iv_capture).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(101, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals(0, data.getIntExtra("type", -1));
        assertTrue(new File(data.getStringExtra("path")).isFile());
    }

    @Test
    public void leavingAfterTakingAPictureHandsBackNothing() {
        CameraActivity activity = start(null);
        activity.findViewById(R.id.iv_capture).performClick();
        // Back after a capture discards the picture: the result stays RESULT_CANCELED and no
        // intent is set.
        activity.findViewById(R.id.iv_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void aLongPressRecordsAVideoComingBackAsType1ButNotWhenOnlyCaptureIsAsked() {
        CameraActivity activity = start(null);
        View capture = activity.findViewById(R.id.iv_capture);
        // performLongClick returns true only when a long-click listener consumes it, which is how
        // the ONLY_CAPTURE case below is told apart.
        assertTrue(capture.performLongClick());
        // Two seconds of main-looper time let the recording run before the finger is lifted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Lifting the finger is sent as an ACTION_UP touch on the capture button after the long
        // press started recording.
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        activity.findViewById(R.id.tv_confirm).performClick();

        assertEquals(101, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(1, data.getIntExtra("type", -1));
        assertTrue(data.getStringExtra("path").endsWith(".mp4"));

        // With type ONLY_CAPTURE the long press is not consumed, so no recording can start.
        assertFalse(start("ONLY_CAPTURE").findViewById(R.id.iv_capture).performLongClick());
    }
}
