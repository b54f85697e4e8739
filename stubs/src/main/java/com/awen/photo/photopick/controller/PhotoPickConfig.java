// Stand-in for PhotoPicker's PhotoPickConfig (com.awen.photo.photopick.controller), written from the
// ten screens that pick pictures: build() opens the system's picture picker (ACTION_GET_CONTENT,
// several at once when more than one may be picked) from a headless fragment added to the calling
// Activity, copies each picked picture into the app's cache as it is (the original picture) and
// hands at most maxPickSize file paths to the OnPhotoResultCallback. A cancelled pick calls nothing.
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.awen.photo.photopick.bean.PhotoResultBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickConfig {
    public static final int MODE_MULTIP_PICK = 2;

    private static final String TAG = "com.awen.photo.photopick.PICK";
    private static final int REQUEST_PICK = 0x5043;
    /** The pick in progress; a static, as the fragment serving it may be re-created. */
    private static Builder sPending;

    public static class Builder {
        public interface OnPhotoResultCallback {
            void onResult(PhotoResultBean result);
        }

        private final Activity mActivity;
        private int mPickMode;
        private int mMaxPickSize = 1;
        private OnPhotoResultCallback mCallback;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder pickMode(int pickMode) {
            mPickMode = pickMode;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            mMaxPickSize = maxPickSize;
            return this;
        }

        /** The system picker has no camera tile; the screens all pass false. */
        public Builder showCamera(boolean showCamera) {
            return this;
        }

        /** Pictures are always handed back as picked, uncompressed; the screens all pass true. */
        public Builder setOriginalPicture(boolean originalPicture) {
            return this;
        }

        public Builder setOnPhotoResultCallback(OnPhotoResultCallback callback) {
            mCallback = callback;
            return this;
        }

        public void build() {
            sPending = this;
            FragmentManager fm = mActivity.getFragmentManager();
            fm.beginTransaction().add(new PickFragment(), TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /** Starts the system picker and receives its answer on behalf of the calling Activity. */
    public static class PickFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) return;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, sPending.mPickMode == MODE_MULTIP_PICK && sPending.mMaxPickSize > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Builder pick = sPending;
            sPending = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || pick == null) return;
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() >= pick.mMaxPickSize) break;
                String path = toLocalFile(uri, paths.size());
                if (path != null) paths.add(path);
            }
            if (pick.mCallback != null) pick.mCallback.onResult(new PhotoResultBean(paths));
        }

        /** A file: address as it is; anything else copied into the cache, as the screens upload files. */
        private String toLocalFile(Uri uri, int index) {
            if ("file".equals(uri.getScheme())) return uri.getPath();
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getActivity().getContentResolver().getType(uri));
            File dir = new File(getActivity().getCacheDir(), "photopick");
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) return null;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return file.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
