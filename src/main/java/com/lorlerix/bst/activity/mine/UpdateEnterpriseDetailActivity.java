/*
 * Edits a company profile: the text fields and region start from saved preferences, and up to
 * three photos show as horizontal tiles, with an add tile at the end while there are fewer than
 * three. Tapping a tile opens a bottom popup that either starts a camera screen, whose result
 * returns to onActivityResult with the tile index or ADD_PHOTO as the request code, or opens a
 * photo picker whose callback edits the list directly. On send, remote image URLs are set aside in
 * loadImages and local files are compressed and uploaded in one multipart request. The upload's
 * reply is passed through a Handler to addEnterpriseData, which joins every URL into imgStr and
 * posts the profile. Closing a tile arrives as a CloseImageEvent over the event bus.
 */
package com.lorlerix.bst.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.adapter.QyDetailImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.cameralibrary.CameraActivity;
import com.lorlerix.common.CmlRequestBody;
import com.lorlerix.common.Global;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_update_enterprise_detail)
public class UpdateEnterpriseDetailActivity extends BaseActivity {
    /**
     * Request code for "add new photos". It is far above any tile index (0 to 2), so the same code
     * path can also carry a tile index meaning "replace this tile".
     */
    static final int ADD_PHOTO = 2001;
    /**
     * Marker entry in images for the add tile. It is removed before upload and re-added whenever
     * fewer than three entries remain.
     */
    public static final String DEFAULT_ADD = "DEFAULT_ADD";
    @ViewById
    EditText et_jyfw, et_name, et_address;
    @ViewById
    EditText tv_tel, tv_contact;
    @ViewById
    TextView tv_area, tv_title;
    @ViewById
    ImageView iv_back;
    @ViewById
    RecyclerView recycler;
    private QyDetailImageAdapter mAdapter;
    private PopupWindow popupWindow;
    private Request.Builder request;
    /**
     * Holds the region ids sent on save. It stays a fresh, empty model unless the region picker
     * returns one.
     */
    PcdModel model = new PcdModel();
    /**
     * Comma-joined image URLs sent with the profile. The upload reply sets it first, then
     * addEnterpriseData appends the remote URLs.
     */
    String imgStr = "";
    /**
     * images backs the adapter and mixes local paths, remote URLs and DEFAULT_ADD; loadImages
     * collects remote URLs during send. Copy-on-write iterators work on a snapshot, which lets
     * tv_send remove entries while looping over them.
     */
    List<String> images = new CopyOnWriteArrayList<>(), loadImages = new CopyOnWriteArrayList<>();
    @AfterViews
    void init() {
        // Registered here and again in onResume if needed, and released in onDestroy, so
        // close-tile events reach onCloseEvent while the screen lives.
        EventBusUtil.register(this);
        hideState();
        initView();
        tv_title.setText("修改企业详情");
        initImageAdapter();
    }

    void initImageAdapter() {
        // Saved URLs are reversed before display, e.g. "u1,u2" becomes [u2, u1, DEFAULT_ADD].
        // Arrays.asList is backed by the array, so the in-place reverse works on it.
        if (!PrefsUtil.getString(UpdateEnterpriseDetailActivity.this, "imgsUrl").equals("")) {
            String[] imgs = PrefsUtil.getString(UpdateEnterpriseDetailActivity.this, "imgsUrl").split(",");
            List<String> list = Arrays.asList(imgs);
            Collections.reverse(list);
            images.addAll(list);
        }
        if (images.size() < 3) {
            images.add(DEFAULT_ADD);
        }
        mAdapter = new QyDetailImageAdapter(UpdateEnterpriseDetailActivity.this, images, R.layout.item_add_image_feedback);
        recycler.setLayoutManager(new LinearLayoutManager(UpdateEnterpriseDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The add tile opens the popup with ADD_PHOTO; any other tile passes its own
                // position, so the later pick replaces that entry.
                if (images.get(position).equals(DEFAULT_ADD)) {
                    showPhotoPopupWindow(ADD_PHOTO);
                } else {
                    showPhotoPopupWindow(position);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    private void showPhotoPopupWindow(int pos) {
        // The window is dimmed to 0.5 while the popup is open; every dismiss path, including the
        // dismiss listener, sets it back to 1.
        backgroundAlpha(0.5f);//调节透明度
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The popup fills the screen, so a tap on its root view outside the buttons reaches the
        // handler below and closes it.
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huancun = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
        tv_huancun.setText("更换图片");
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choice 1 means camera and choice 2 means gallery; pos is passed through
                // unchanged to serve as the request code or the pick target.
                takePhoto(1, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView tv_xiangce = (TextView) popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guard against a second tap after a button handler has already dismissed the
                // popup and cleared the field.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        backgroundAlpha(1f);
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            }
        });
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha ranges from 0 (fully transparent) to 1 (opaque).
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        // Only type 0 removes a tile, by index. After a removal the add tile returns if it was
        // gone, e.g. three photos become two plus the add tile.
        if (event.type == 0) {
            images.remove(event.pos);
            if (!images.contains(DEFAULT_ADD)) {
                images.add(DEFAULT_ADD);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    void takePhoto(int index, int pos) {
        // Both camera and storage access must already be granted; otherwise only the permission
        // request with code 1 is made and the chosen action is not carried out in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (index == 1) {
                camera(pos);
            } else {
                photo(pos);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    void camera(int pos) {
        Intent intent = new Intent(UpdateEnterpriseDetailActivity.this, CameraActivity.class);
        intent.putExtra("type", "ONLY_CAPTURE");
        // pos becomes the request code, so onActivityResult can tell adding (ADD_PHOTO) from
        // replacing the tile at index pos.
        startActivityForResult(intent, pos);
    }

    void photo(int pos) {
        new PhotoPickConfig.Builder(this)
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(pos == ADD_PHOTO ? 4 - images.size() : 1)
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean result) {
                        if (result.getPhotoLists() != null && !result.getPhotoLists().isEmpty()) {
                            if (pos == ADD_PHOTO) {
                                // The add tile is removed before appending so new photos land in
                                // front of it; it is put back only while fewer than three entries
                                // exist.
                                images.remove(DEFAULT_ADD);
                                images.addAll(result.getPhotoLists());
                                if (images.size() < 3) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Removes by index, then inserts the pick at the same index so the
                                // replaced tile keeps its place.
                                images.remove(pos);
                                images.remove(DEFAULT_ADD);
                                images.addAll(pos, result.getPhotoLists());
                                if (images.size() < 3) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).build();
    }

    private void initView() {
        // Region ids are not read here; model stays empty until the region picker returns, so the
        // shown names and the ids sent on save can differ.
        tv_area.setText(PrefsUtil.getString(this, "province") + PrefsUtil.getString(this, "city") + PrefsUtil.getString(this, "area"));
        et_name.setText(PrefsUtil.getString(this, "company"));
        et_address.setText(PrefsUtil.getString(this, "address"));
        tv_tel.setText(PrefsUtil.getString(this, "telphone"));
        tv_contact.setText(PrefsUtil.getString(this, "link"));
        et_jyfw.setText(PrefsUtil.getString(this, "range"));
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void tv_area() {
        // Request code 0 is matched in onActivityResult together with result code 1.
        SelectProvinceActivity_.intent(UpdateEnterpriseDetailActivity.this).startForResult(0);
    }

    @Click
    void tv_send() {
        //先判断是都有图片需要上传，如果有则遍历数组，先将已经存在的添加到后面要上传的数组中
        images.remove(DEFAULT_ADD);
        if (images.size() == 0) {
            addEnterpriseData();
        } else {
            for (String fileList : images) {
                // Entries with "http" that pass Global.isImageUri are already on the server: they
                // move to loadImages and only local paths stay in images for upload.
                if (fileList.indexOf("http") != -1 && Global.isImageUri(fileList)) {
                    loadImages.add(fileList);
                    images.remove(fileList);
                }
            }
            // If every image was remote, the upload is skipped and the saved list is built from
            // loadImages alone.
            if (images.size() != 0) {
                okhttpUpload(images, Global.HeaderHOST + "common/upload");
            } else {
                addEnterpriseData();
            }
        }
    }

    void addEnterpriseData() {
        // Each URL is added with a leading comma. Example: imgStr "a.jpg" and loadImages [u1] give
        // "a.jpg,u1"; an empty imgStr with [u1, u2] gives ",u1,u2", which the trimming below turns
        // into "u1,u2".
        for (String image : loadImages) {
            imgStr = imgStr + "," + image;
        }
        if (!imgStr.equals("")) {
            // Collapses the double comma left when imgStr ended in a comma before URLs were added.
            imgStr = imgStr.replaceAll(",,", ",");
            if (imgStr.startsWith(",")) {
                imgStr = imgStr.substring(1, imgStr.length());
            }
            if (imgStr.endsWith(",")) {
                imgStr = imgStr.substring(0, imgStr.length() - 1);
            }
        }
        showDialogLoading();
        APIManager.getInstance().updateEnterpriseInfo(UpdateEnterpriseDetailActivity.this, et_name.getText().toString(), model.getProvinceId(),
                model.getCityId(), model.getDistrictId(), et_address.getText().toString(), tv_contact.getText().toString()
                , tv_tel.getText().toString(), et_jyfw.getText().toString(), imgStr, new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        // On success the returned user info replaces the stored copy, so reading
                        // preferences later shows the new profile.
                        UserModel.UserBean userBean = (UserModel.UserBean) model;
                        PrefsUtil.setUserInfo(UpdateEnterpriseDetailActivity.this, userBean);
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject jsonObject) {
                        hideProgressDialog();
                        // Put the remote images back in the list so the tiles match it, and start
                        // the next save from an empty imgStr.
                        images.addAll(0, loadImages);
                        loadImages.clear();
                        imgStr = "";
                        if (images.size() < 3) {
                            images.add(DEFAULT_ADD);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The region picker answers with result code 1, the camera with 101. This is what
            // tells a region result apart from a camera result for tile 0, since both use request
            // code 0.
            if (resultCode == 1 && requestCode == 0) {
                model = data.getParcelableExtra("area");
                tv_area.setText(model.getProvinceName() + model.getCityName() + model.getDistrictName());
            } else if (resultCode == 101) {
                String path = data.getStringExtra("path");
                if (requestCode == ADD_PHOTO) {
                    images.remove(DEFAULT_ADD);
                    images.add(path);
                    if (images.size() < 3) {
                        images.add(DEFAULT_ADD);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A tile index means replace: remove at that index and insert the new path
                    // there, leaving the add tile as it is.
                    images.remove(requestCode);
                    images.add(requestCode, path);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    void okhttpUpload(List<String> list, String url) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String fileList : list) {
            String filePath;
            //这里需要先压缩图片在上传  压缩之后保存到指定路径
            filePath = Environment.getExternalStorageDirectory() + "/download/" + fileList + ".jpg";
            //这里进行图片压缩
            String sss = ImageUtils.compressImage(fileList, filePath);
            File files = new File(sss);
            //生成上传格式
            builder.addFormDataPart("file", files.getName(), RequestBody.create(MediaType.parse("image/*"), files));
        }
        //上传的时候要重新拼接上传图片数据
        request = new Request.Builder().url(url).post(new CmlRequestBody(builder.build()) {
            @Override
            public void loading(long current, long total, boolean done) {
                // Progress callbacks may come from a background thread, so they are sent through
                // the Handler as message 3.
                sendMessage(3, current, total, "");
            }
        });

        // Write, connect and read timeouts all use Global.TIMEOUT seconds.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS).connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS).readTimeout(Global.TIMEOUT, TimeUnit.SECONDS).build();
        okHttpClient.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs these callbacks off the main thread; sendMessage hands the result to
                // the Handler, which updates the views.
                sendMessage(1, 0L, 0L, request.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response != null && response.body() != null) {//检验那response是否为空 或者那response的body是否为空
                    // Message 2 carries the raw response body, which the Handler reads as JSON
                    // with a "url" field.
                    sendMessage(2, 0L, 0L, response.body().string());
                } else {
                    sendMessage(1, 0L, 0L, response.body().string());
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = (Bundle) msg.obj;
            String request = bundle.getString("msg");
            switch (msg.what) {
                case 1://上传失败
                    hideProgressDialog();
                    MyToast.showToast(UpdateEnterpriseDetailActivity.this, "上传失败");
                    // The tile list is reset to only the add tile and imgStr is emptied, so the
                    // next send starts from a clean list.
                    images.clear();//移除已上传的图片 以进行下次上传
                    images.add(DEFAULT_ADD);
                    imgStr = "";
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2://上传成功
                    try {
                        JSONObject jsonObject = new JSONObject(request);
                        // The uploaded files' URL string becomes the start of imgStr;
                        // addEnterpriseData then appends the remote URLs kept in loadImages.
                        imgStr = jsonObject.getString("url");
                        hideProgressDialog();
                        addEnterpriseData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    int current = msg.arg1;
                    int total = msg.arg2;
                    // arg1 is shown with a percent sign; sendMessage casts both values to int.
                    showBlackLoading("正在上传" + current + "%,请稍等");
                    break;
            }
        }
    };

    public void sendMessage(int type, long current, long total, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        Message message = Message.obtain();
        // what selects the case in handleMessage: 1 failure, 2 success, 3 progress.
        message.what = type;
        message.arg1 = (int) current;
        message.arg2 = (int) total;
        message.obj = bundle;
        handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }
}
