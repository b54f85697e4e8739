/*
 * Shows a user's profile page: a collapsing header with avatar, name, position, follow and fan
 * counts, level and expert badges, and a three-tab pager of that user's records. Each time the
 * activity resumes, getUser_2 loads the profile; its success callback fills the views, registers
 * the collapse listener and posts the user on the event bus. Comparing the userId extra with the
 * stored login id decides whether to show the follow toggle or the edit controls. For the owner,
 * the background change runs in this order: pick a source, camera or gallery (request 9162), crop
 * square (Crop.REQUEST_CROP), compress, upload on a worker thread, then save the returned url to
 * the server. The fields isFollow, fileUri and userModel carry state between these asynchronous
 * callbacks.
 */
package com.lorlerix.bst.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.adapter.InfoRecordPageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.SendUserEvent;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.BitmapHelper;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.ShareUtil;
import com.lorlerix.bst.utils.UploadUtil;
import com.lorlerix.common.Global;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.AppBarStateChangeListener;
import com.lorlerix.common.util.CameraPhotoUtil;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.util.FileUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_info)
public class MyInfoActivity extends BaseActivity {

    @ViewById
    AppBarLayout appbar;
    @ViewById
    CollapsingToolbarLayout collapsing;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_info_bg;
    @ViewById
    CircleImageView civ_header;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_zw;
    @ViewById
    TextView tv_to_gz;
    @ViewById
    TextView tv_gz;
    @ViewById
    TextView tv_fs;
    @ViewById
    ImageView iv_level;
    @ViewById
    TextView tv_update_info;
    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager viewPager;
    @ViewById
    ImageView iv_update_background;
    @ViewById
    ImageView iv_zj;
    /**
     * Id of the profile being shown; compared with PrefsUtil.getUserId to tell the owner's own
     * page from someone else's.
     */
    @Extra
    String  userId;
    /**
     * Stays null until the first getUser_2 success, then is replaced on every later success;
     * iv_share checks for null before using it.
     */
    private UserModel.UserBean userModel;
    private InfoRecordPageAdapter pageAdapter;
    private String[] titles;
    /**
     * Null until the follow query answers; "0" means not following and any other value means
     * following. toFollow and deleteFollow set it locally after their calls succeed.
     */
    String isFollow;
    /**
     * Written on the upload worker thread with the url the server returns.
     */
    String headStr;


    /**
     * Runs once after view injection and sets up only the tabs and the follow button; profile data
     * is loaded in onResume instead.
     */
    @AfterViews
    void init() {
        titles = new String[]{"企业详情","产品","动态"};
        initTab();
        hideState();
        // The follow button appears only when the shown user differs from the stored id. If that
        // id is empty (not logged in), it differs too, so the button still shows and the status is
        // queried.
        if(!PrefsUtil.getUserId(this).equals(userId))
        {
            tv_to_gz.setVisibility(View.VISIBLE);
            isFollow();
        }else {
            tv_to_gz.setVisibility(View.GONE);
        }
    }
    void isFollow(){
        // The server answers with the status as a raw string, which is stored as is and drives the
        // button label.
        APIManager.getInstance().isFollow(this, userId, new APIManager.APIManagerInterface.common_object<String>() {
            @Override
            public void Success(Context context, String model) {
                isFollow=model;
                tv_to_gz.setText(isFollow.equals("0")?"关注":"已关注");
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }
    /**
     * Shows the user's name in the toolbar only when the app bar is fully collapsed, and hides it
     * when expanded or mid-scroll. The name is read from userModel at each state change, so it
     * reflects the most recent load.
     */
    private void initEvent() {
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    tv_title.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    tv_title.setText(userModel.getName());
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTab() {
        // The adapter receives userId so its pages load this user's data; titles has three
        // entries, giving three tabs.
        pageAdapter = new InfoRecordPageAdapter(getSupportFragmentManager(), titles,userId);
        viewPager.setAdapter(pageAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabs.setupWithViewPager(viewPager);
    }

    private void initView() {
        // INVISIBLE rather than GONE keeps the header layout the same for owners and visitors.
        if (!PrefsUtil.getUserId(this).equals(userId)) {
            tv_update_info.setVisibility(View.INVISIBLE);
            iv_update_background.setVisibility(View.INVISIBLE);
        } else {
            tv_update_info.setVisibility(View.VISIBLE);
            iv_update_background.setVisibility(View.VISIBLE);
        }
        // The expert badge shows only when the flag equals "1"; any other value hides it.
        if(userModel.getIsExpert().equals("1")){
            iv_zj.setVisibility(View.VISIBLE);
        } else {
            iv_zj.setVisibility(View.GONE);
        }
        ImageUtils.setImageUrlDefaultHead(this, civ_header, userModel.getAvatar());
        tv_name.setText(userModel.getName());
        tv_zw.setText(userModel.getPosition());
        tv_gz.setText(userModel.getFollow()+"  关注");
        tv_fs.setText(userModel.getFans()+"  粉丝");
        ImageUtils.setImageUrlDefaultPlaceholder(this,iv_info_bg,userModel.getBackground());
        // Levels "0" to "5" each map to an icon. Any other value leaves the icon that the layout
        // already set.
        if(userModel.getLevel().equals("0")) {
            iv_level.setImageResource(R.mipmap.cainiao);
        }else if(userModel.getLevel().equals("1")) {
            iv_level.setImageResource(R.mipmap.kuangren);
        }else if(userModel.getLevel().equals("2")) {
            iv_level.setImageResource(R.mipmap.xianqu);
        }else if(userModel.getLevel().equals("3")) {
            iv_level.setImageResource(R.mipmap.da_niu);
        }else if(userModel.getLevel().equals("4")) {
            iv_level.setImageResource(R.mipmap.yuanlao);
        }else if(userModel.getLevel().equals("5")) {
            iv_level.setImageResource(R.mipmap.zhizun);
        }
    }
    /**
     * Set to null after each option click or background tap, so those handlers check for null
     * before dismissing.
     */
    private PopupWindow popupWindow;

    private void showPhotoPopupWindow() {

        // Dims the whole activity window to half opacity. Every close path and the dismiss
        // listener restore it to 1.
        backgroundAlpha(0.5f);
        // 获取自定义布局文件photo.xml的视图
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo, null,
                false);
        // Covers the full screen and takes focus, so the root view catches taps outside the option
        // buttons.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);

        TextView tv_quxiao = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
        tv_huan.setText("更换图片");
        // Camera is passed as 1 and gallery as 2 to takePhoto; the popup closes whether or not
        // permission is granted.
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(1);
                backgroundAlpha(1f);
                popupWindow.dismiss();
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
        // A tap on the root view, outside the option buttons, closes the popup.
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
        // Also restores the opacity when the popup is closed by back press or outside touch, which
        // the click handlers do not cover.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Both camera and storage permissions must already be granted. Otherwise it requests both
     * under code 1, and the chosen action does not run in this call.
     */
    void takePhoto(int what) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            if (what == 1) {
                camera();
            } else {
                photo();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * The camera writes the full image to fileUri, and its result intent may carry no Uri, so
     * onActivityResult falls back to this field.
     */
    void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);// 设置保存uri
        // The camera and the gallery share request code 9162; onActivityResult tells them apart by
        // whether the result carries a Uri.
        startActivityForResult(intent, 9162);
    }

    void photo() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 9162);
    }

    Uri fileUri;
    Uri fileCropUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data, or one without a Uri, means the camera result, whose image is at fileUri.
        // Otherwise data is a gallery pick carrying the chosen image's Uri.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                beginCrop(fileUri);//拍照
            } else {
                beginCrop(data.getData());//相册
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Every result code is passed on; handleCrop acts only on success or the crop error
            // code, so a cancelled crop does nothing.
            handleCrop(resultCode, data);
        }
    }

    /**
     * The crop goes to a fresh output Uri. aspect_x and aspect_y of 1 force a square crop, for
     * example 1080x1920 cropped to 1080x1080.
     */
    private void beginCrop(Uri source) {
        fileCropUri = CameraPhotoUtil.getOutputMediaFileUri();
        Intent cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileCropUri);
        cropIntent.putExtra("aspect_x", 1);
        cropIntent.putExtra("aspect_y", 1);
        cropIntent.setClass(MyInfoActivity.this, CropImageActivity.class);
        startActivityForResult(cropIntent, Crop.REQUEST_CROP);
    }

    /**
     * On success fileUri is overwritten with the crop output. The image is compressed to a file
     * path, and that path is uploaded.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            fileUri = Crop.getOutput(result);
            File file = new File(BitmapHelper.compressImage(FileUtil.getPath(this, fileUri)));
            upLoadImage(file.getPath());
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the upload on a new thread to keep network work off the main thread. The response must
     * be JSON with a "url" key; if it is not, the exception is printed and nothing more happens.
     */
    public void upLoadImage(final String filesrc) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filesrc);
                long size = file.length();
                String result = UploadUtil.uploadFile(file, Global.HeaderHOST + "common/upload", null);
                try {
                    JSONObject object = new JSONObject(result);
                     headStr = object.getString("url");
                    savePhoto(headStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }
    /**
     * Sends the uploaded url to the server as the new background. Only after the server accepts it
     * is the url cached under "background" in prefs and shown in the header.
     */
    private void savePhoto(final String headStr) {
        APIManager.getInstance().updateBackground(this, headStr, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                PrefsUtil.setString(MyInfoActivity.this,"background",headStr);
                ImageUtils.setImageUrlDefaultPlaceholder(MyInfoActivity.this,iv_info_bg,headStr);
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }



    //============================获取用户个人资料=========================================//
    void getUser_2() {
        // Runs on every resume, so edits made in UpdateInfoActivity appear on return. On success
        // it posts the user on the event bus for other listeners, then registers the collapse
        // listener and fills the views.
        showDialogLoading();
        APIManager.getInstance().getUser(this, userId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                userModel = (UserModel.UserBean) model;
                EventBusUtil.post(new SendUserEvent(userModel));
                initEvent();
                initView();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }
    /**
     * An empty stored user id means not logged in, so the tap opens login. A null isFollow means
     * the status is still unknown, so the tap queries again instead of toggling. Otherwise the tap
     * follows when the value is "0" and unfollows for any other value.
     */
    @Click
    void tv_to_gz(){
        if(PrefsUtil.getUserId(this).equals("")){
            PasswordLoginActivity_.intent(this).start();
        } else if(isFollow == null){
            isFollow();
        } else if(isFollow.equals("0")){
            toFollow();
        } else {
            deleteFollow();
        }
    }
    /**
     * On success it sets the state to "0" and resets the label; on failure the current state and
     * label stay as they are.
     */
    void deleteFollow(){
        showDialogLoading();
        APIManager.getInstance().deleteFollow(this, userId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                mProgressDialog.hide();
                isFollow="0";
                tv_to_gz.setText("关注");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
            }
        });
    }
    /**
     * Mirrors deleteFollow: on success it sets the state to "1" and the following label, and on
     * failure it changes nothing.
     */
    void toFollow(){
        showDialogLoading();
        APIManager.getInstance().toFollow(this, userId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                mProgressDialog.hide();
                isFollow="1";
                tv_to_gz.setText("已关注");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
            }
        });
    }
    /**
     * Visitors cannot see this control, but the same id check here keeps the edit screen for the
     * owner only.
     */
    @Click
    void tv_update_info() {
        if (PrefsUtil.getUserId(this).equals(userId)) {
            UpdateInfoActivity_.intent(this).start();
        }
    }
    /**
     * The same owner check as tv_update_info guards the background picker.
     */
    @Click
    void iv_update_background() {
        if (PrefsUtil.getUserId(this).equals(userId)) {
            showPhotoPopupWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUser_2();
    }


    /**
     * Does nothing until a profile has loaded. The shared link and title are built from the loaded
     * user's id, name and avatar, and all share callbacks are left empty.
     */
    @Click
    void iv_share() {
        if (userModel == null) {
            return;
        }
        ShareUtil.openWeb(this, "http://share.example/usercenter?user="+userModel.getId(), "【个人名片】" + userModel.getName() + " _佰塑通",
                 "点击查看个人资料", userModel.getAvatar(), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }
    @Click
    void iv_back(){
        finish();
    }
}
