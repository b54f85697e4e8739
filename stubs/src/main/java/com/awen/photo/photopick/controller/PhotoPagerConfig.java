// Stand-in for PhotoPicker's PhotoPagerConfig (com.awen.photo.photopick.controller), written from
// the adapters and detail screens that open pictures full screen: build() starts
// ui.PhotoPagerActivity on the given pictures at the given position.
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.content.Intent;

import com.awen.photo.photopick.ui.PhotoPagerActivity;

import java.util.ArrayList;

public class PhotoPagerConfig {

    public static class Builder {
        private final Activity mActivity;
        private final Intent mIntent;

        public Builder(Activity activity) {
            mActivity = activity;
            mIntent = new Intent(activity, PhotoPagerActivity.class);
        }

        public Builder setBigImageUrls(ArrayList<String> urls) {
            mIntent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_BIG_URLS, urls);
            return this;
        }

        public Builder setSmallImageUrls(ArrayList<String> urls) {
            mIntent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_SMALL_URLS, urls);
            return this;
        }

        public Builder setPosition(int position) {
            mIntent.putExtra(PhotoPagerActivity.EXTRA_POSITION, position);
            return this;
        }

        /** true lets a long press save the shown picture to the device's pictures. */
        public Builder setSavaImage(boolean saveImage) {
            mIntent.putExtra(PhotoPagerActivity.EXTRA_SAVE_IMAGE, saveImage);
            return this;
        }

        public void build() {
            mActivity.startActivity(mIntent);
        }
    }
}
