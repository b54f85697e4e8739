/*
 * Lists the device's videos from MediaStore and hands back the path of the one tapped. queryVideos
 * fills videos on the main thread before the adapter is made, so the three-column grid shows them
 * all at once, newest first by DATE_ADDED. Each video is an EntityVideo built from the DATA path
 * and DURATION columns; a tap returns the path with RESULT_OK and closes.
 */
package com.lorlerix.bst.activity.common;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SelectVideoAdapter;
import com.lorlerix.common.ui.BaseActivity;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos (MediaStore), newest first, three to a row; a tap hands the video's file
 * back in "path" (RESULT_OK). Leaving hands back nothing.
 */
@EActivity(R.layout.activity_select_video)
public class SelectVideoActivity extends BaseActivity {

    @ViewById
    RecyclerView recycler;

    List<EntityVideo> videos = new ArrayList<>();

    @AfterViews
    void init() {
        // Runs once, before the adapter is built; the list is not reloaded while this screen is
        // open.
        queryVideos();
        SelectVideoAdapter adapter = new SelectVideoAdapter(this, videos, R.layout.item_select_video);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<EntityVideo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, EntityVideo o, int position) {
                Intent intent = new Intent();
                intent.putExtra("path", o.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, EntityVideo o, int position) {
                return false;
            }
        });
    }

    void queryVideos() {
        // No selection arguments, so every video in external storage is listed; only the two
        // projected columns are read.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // query returns null when the provider cannot be reached; the grid then stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // getColumnIndex finds both columns, since they are the two named in the projection.
            videos.add(new EntityVideo(
                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))));
        }
        // Values are copied out while reading, so closing the cursor leaves every EntityVideo
        // usable.
        cursor.close();
    }

    @Click
    void iv_back() {
        finish();
    }

    /**
     * One video of the device: its file and its length in milliseconds.
     */
    public static class EntityVideo {
        /**
         * The MediaStore DATA value, which is what a tap hands back as "path".
         */
        private String path;
        /**
         * Milliseconds, from the DURATION column.
         */
        private long duration;

        public EntityVideo(String path, long duration) {
            this.path = path;
            this.duration = duration;
        }

        public String getPath() {
            return path;
        }

        public long getDuration() {
            return duration;
        }
    }
}
