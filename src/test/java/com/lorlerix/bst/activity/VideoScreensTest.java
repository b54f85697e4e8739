/*
 * Inserts one video row into the MediaStore and reads back the DATA path stored for it. It then
 * opens the video picker, taps its first row and checks that path comes back under "path" with
 * RESULT_OK. That path is given to the player screen, whose VideoView must hold it as its URI and
 * be started.
 */
package com.lorlerix.bst.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.common.SelectVideoActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Picking a video of the device as the publishing screens do (request 2002, "path" back), then
 * playing it as the detail screens do (videoUri, videoCover).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void aPickedVideoComesBackByItsPathAndPlays() {
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        // Duration is in milliseconds, so 65000 is 1:05.
        video.put(MediaStore.Video.Media.DURATION, 65000L);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor row = resolver.query(resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video),
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        row.moveToFirst();
        // The expected path is whatever the resolver stored in DATA; the test never sets it.
        String file = row.getString(0);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectVideoActivity_.class);
        SelectVideoActivity_ picker = Calls.open(SelectVideoActivity_.class, start);
        // Idling lets the picker's list fill and bind before its first row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) picker.findViewById(R.id.recycler)).getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String path = shadowOf(picker).getResultIntent().getStringExtra("path");
        assertEquals(file, path);

        PlayVideoActivity_ player = Calls.open(PlayVideoActivity_.class,
                PlayVideoActivity_.intent(picker).videoUri(path).videoCover("").get());
        ShadowVideoView shown = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(path, shown.getVideoURIString());
        // START is the state ShadowVideoView records once start() was called on the view.
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
    }
}
