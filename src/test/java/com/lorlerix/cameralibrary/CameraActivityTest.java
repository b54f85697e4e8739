package com.lorlerix.cameralibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorlerix.bst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * The camera screen as the publishing screens start it (startActivityForResult, no extras), on
 * Robolectric's camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private CameraActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        SurfaceView preview = activity.findViewById(R.id.video_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return activity;
    }

    @Test
    public void aConfirmedPictureComesBackAsAFileWithResult101AndType0() {
        CameraActivity activity = start();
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
        CameraActivity activity = start();
        activity.findViewById(R.id.iv_capture).performClick();
        activity.findViewById(R.id.iv_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
