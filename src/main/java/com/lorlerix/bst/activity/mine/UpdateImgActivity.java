/*
 * Lets the user replace their avatar, starting from the one stored under the "avatar" preference.
 * The right-hand button opens a bottom popup. Its camera or gallery option launches an external
 * activity with request code 9162, but only once both permissions are held. The returned image
 * goes to a square crop. The cropped file is shown at once, compressed and uploaded on a worker
 * thread. The "url" from the upload response is then sent to the profile API, saved in preferences
 * and the chat profile, and the screen closes. If the upload or its parsing fails, the stored
 * avatar is shown again.
 */
package com.lorlerix.bst.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.BitmapHelper;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.UploadUtil;
import com.lorlerix.common.Global;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.CameraPhotoUtil;
import com.lorlerix.common.util.FileUtil;
import com.lorlerix.hx.DemoHelper;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_photo)
public class UpdateImgActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_right;
    @ViewById
    ImageView iv_photo;
    private PopupWindow popupWindow;

    /**
     * Holds the camera's output target before capture, then is overwritten with the cropped image
     * URI in handleCrop.
     */
    Uri fileUri;
    Uri fileCropUri;

    @AfterViews
    void init() {
        hideState();
        tv_right.setVisibility(View.VISIBLE);
        // Shows the stored avatar URL, with a placeholder while it loads; a successful save in
        // savePhoto replaces that preference value.
        ImageUtils.setImageUrlDefaultPlaceholder(this, iv_photo, PrefsUtil.getString(this, "avatar"));
        tv_title.setText("个人头像");
    }

    @Click
    void tv_right() {
        showPhotoPopupWindow();
    }

    private void showPhotoPopupWindow() {
        // Dims the activity window to half opacity while the popup is up; every close path below
        // sets it back to 1.
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo, null, false);
        // The popup fills the whole screen and takes focus, so a tap on its root view outside the
        // option rows is handled by the root click listener below as a close.
        popupWindow = new PopupWindow(popupWindow_view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view,
                Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
        tv_huan.setText("更换图片");
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takePhoto treats 1 as camera and any other value as gallery.
                takePhoto(1);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                // The field is cleared so the next tap on the right button builds a new popup; the
                // root click handler checks for null before dismissing.
                popupWindow = null;
            }
        });
        TextView tv_xiangce = (TextView) popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Also restores full opacity when the popup closes by the back key or an outside touch,
        // which skip the click handlers.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted, even for the gallery path. Otherwise
     * both are requested with code 1 and nothing is launched in this call.
     */
    void takePhoto(int index) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (index == 1) {
                camera();
            } else {
                photo();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }
    }

    void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // fileUri must be set before launch, because onActivityResult falls back to it when the
        // camera returns no data URI.
        fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 9162);
    }

    void photo() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Shares request code 9162 with the camera, so both results go through the same branch in
        // onActivityResult.
        startActivityForResult(intent, 9162);
    }

    //拍照或选图返回后开始裁剪，裁剪返回后处理结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, or one without a URI, means the camera wrote to fileUri. Otherwise the
        // picked image URI comes back in data.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                beginCrop(fileUri);
            } else {
                beginCrop(data.getData());
            }

        } else if (requestCode == Crop.REQUEST_CROP) {
            // Passed on whatever the result code. handleCrop acts only on RESULT_OK and
            // Crop.RESULT_ERROR, so a cancelled crop leaves the screen as it was.
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        fileCropUri = CameraPhotoUtil.getOutputMediaFileUri();
        Intent outputIntent = new Intent();
        outputIntent.setData(source);
        outputIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileCropUri);
        // aspect_x and aspect_y of 1 and 1 fix the crop to a square.
        outputIntent.putExtra("aspect_x", 1);
        outputIntent.putExtra("aspect_y", 1);
        outputIntent.setClass(this, CropImageActivity.class);
        // Using Crop.REQUEST_CROP as the request code is what routes the result to handleCrop.
        startActivityForResult(outputIntent, Crop.REQUEST_CROP);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            fileUri = Crop.getOutput(result);
            // Shows the cropped image before the upload finishes; a failed upload reverts this
            // view to the stored avatar.
            ImageUtils.setImageUrlDefaultHead(this, iv_photo, fileUri.getPath());
            // The URI is resolved to a file-system path. compressImage returns the path of the
            // compressed copy, and that copy is what gets uploaded.
            File outputFile = new File(BitmapHelper.compressImage(FileUtil.getPath(this, fileUri)));
            upLoadImage(outputFile.getPath());
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void upLoadImage(final String filesrc) {
        // The upload is network work, so it runs on a new thread instead of the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File sourceFile = new File(filesrc);
                long totalSize = sourceFile.length();
                // Any exception while parsing the result or reading "url" lands in the catch
                // below.
                final String result = UploadUtil.uploadFile(sourceFile, Global.HeaderHOST + "common/upload", null);
                try {
                    JSONObject json = new JSONObject(result);
                    headStr = json.getString("url");
                    savePhoto(headStr);
                } catch (Exception e) {
                    // View and toast updates must run on the main thread. This puts back the
                    // stored avatar in place of the cropped preview.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.setImageUrlDefaultHead(UpdateImgActivity.this, iv_photo, PrefsUtil.getString(UpdateImgActivity.this, "avatar"));
                            MyToast.showToast(UpdateImgActivity.this, "图片上传失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }

    String headStr;

    /**
     * Sends the uploaded URL to the profile API. On success it saves the URL under "avatar", where
     * init here and UpdateInfoActivity.onResume read it, updates the chat user's avatar and
     * closes.
     */
    private void savePhoto(final String headStr) {
        APIManager.getInstance().updateHeader(this, headStr, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                MyToast.showToast(UpdateImgActivity.this, "修改成功");
                PrefsUtil.setString(UpdateImgActivity.this, "avatar", headStr);
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(headStr);
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

}
