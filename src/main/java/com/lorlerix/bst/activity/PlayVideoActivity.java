/*
 * Plays the videoUri extra as soon as the views are bound, with a MediaController for play, pause
 * and seeking. The videoCover image sits over the video until the player reports it is prepared,
 * and is then removed.
 */
package com.lorlerix.bst.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Plays the video at videoUri at once, with the player's controls; videoCover shows until the
 * video is ready.
 */
@EActivity(R.layout.activity_play_video)
public class PlayVideoActivity extends BaseActivity {

    @Extra
    String videoUri;
    @Extra
    String videoCover;

    @ViewById
    VideoView video_view;
    @ViewById
    ImageView iv_cover;

    @AfterViews
    void init() {
        ImageUtils.setImageUrlDefaultPlaceholder(this, iv_cover, videoCover);
        video_view.setMediaController(new MediaController(this));
        // The listener is set before setVideoURI, so it is already in place when preparation
        // finishes; GONE takes the cover out of the layout, not just out of sight.
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                iv_cover.setVisibility(View.GONE);
            }
        });
        // Uri.parse throws on null, so this screen must be started with a videoUri.
        video_view.setVideoURI(Uri.parse(videoUri));
        // start() may follow setVideoURI at once: VideoView keeps the request and begins playing
        // when the video is prepared.
        video_view.start();
    }

    @Click
    void iv_back() {
        finish();
    }
}
