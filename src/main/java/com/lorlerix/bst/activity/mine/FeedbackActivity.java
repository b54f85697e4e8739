/*
 * Collects a feedback text, an optional phone number and up to three photos or a single video,
 * then sends them to the server. Media paths live in the images list, which drives the horizontal
 * strip; a DEFAULT_ADD entry in that list is the "add" tile. Tapping a tile opens a popup whose
 * choices lead to the camera, the photo picker or the video picker, and their results rewrite
 * images. On submit, any media is uploaded first with OkHttp; background callbacks reach the UI
 * only through handler, whose success case stores the returned URL and calls send() to post the
 * feedback.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.common.SelectVideoActivity_;
import com.lorlerix.bst.adapter.FeedbackImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.cameralibrary.CameraActivity;
import com.lorlerix.common.CmlRequestBody;
import com.lorlerix.common.Global;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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

@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView recycler;
    @ViewById
    EditText et_content;
    @ViewById
    TextView tv_text_size;
    @ViewById
    EditText et_phone;

    /**
     * Kept as a field so the failure callback in okhttpUpload can read it after the call has been
     * queued.
     */
    private Request.Builder request;
    private PopupWindow popupWindow;
    private FeedbackImageAdapter mAdapter;

    /**
     * Holds real media paths plus at most one DEFAULT_ADD entry, which is kept last when present;
     * mType says whether the paths are photos or one video.
     */
    List<String> images = new ArrayList<>();
    /**
     * Also the request code for the video picker; onActivityResult matches it only when the result
     * code is not 101.
     */
    static final int SELECT_VEDIO = 2002;
    /**
     * Passed as pos when the add tile is tapped, so it doubles as a camera request code that means
     * "append" rather than "replace at index".
     */
    static final int ADD_PHOTO = 2001;
    public static final String DEFAULT_ADD = "DEFAULT_ADD";
    String imgStr = "";
    String videoStr = "";
    int mType;// 0-代表图片   1-代表视频

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("意见反馈");
        EventBusUtil.register(this);
        initEvent();
        initAdapter();
    }

    /**
     * Starts the list with only the add tile, so an empty form shows one tappable slot.
     */
    void initAdapter() {
        images.add(DEFAULT_ADD);

        recycler.setPadding(30, 0, 30, 0);
        mAdapter = new FeedbackImageAdapter(this, images, R.layout.item_add_image_feedback);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The add tile opens the popup in append mode; any other tile passes its own
                // index, so the chosen media replaces that entry.
                if (images.get(position).equals(DEFAULT_ADD))
                    showPhotoPopupWindow(ADD_PHOTO);
                else
                    showPhotoPopupWindow(position);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Hides the keyboard and dims the window to half opacity, then shows a full-screen popup. pos
     * is handed unchanged to takePhoto by the camera, album and video choices.
     */
    private void showPhotoPopupWindow(int pos) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        backgroundAlpha(0.5f);

        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);

        TextView tv_huan = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
        TextView tv_shipin = (TextView) popupWindow_view.findViewById(R.id.tv_shipin);
        tv_huan.setText("更换图片");

        tv_paizhao.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Each choice restores full opacity and drops the reference, so a later tap on the
                // background sees null and does nothing.
                takePhoto(1, pos);
                backgroundAlpha(1.f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView tv_xiangce = (TextView) popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                takePhoto(2, pos);
                backgroundAlpha(1.f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        tv_shipin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(3, pos);
                backgroundAlpha(1.f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // The popup fills the screen, so a tap outside the option rows lands on this root view and
        // closes the popup.
        popupWindow_view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1.f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        popupWindow_view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1.f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        //当弹出的popWindow消失时，恢复成原来的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha for the whole activity; 0.5 dims it while the popup is up and 1 restores
        // it.
        lp.alpha = bgAlpha;   //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * index picks the source (1 camera, 2 album, 3 video). If camera or storage permission is
     * missing, both are requested and nothing opens; the user must choose again after granting.
     */
    void takePhoto(int index, int pos) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        } else {
            if (index == 1) {
                camera(pos);
            } else if (index == 2) {
                photo(pos);
            } else if (index == 3) {
                Intent intent = new Intent(this, SelectVideoActivity_.class);
                startActivityForResult(intent, SELECT_VEDIO);
            }
        }
    }

    //打开相册选择图片
    void photo(final int pos) {
        // The limit counts the add tile: with images [a, DEFAULT_ADD], append mode allows 4 - 2 =
        // 2 more, bringing the total to three. Replacing one tile allows 1; after a video (mType
        // 1) the limit is 3 because the picked photos replace the video.
        new PhotoPickConfig.Builder(this)
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(mType == 1 ? 3 : (pos == ADD_PHOTO ? (4 - images.size()) : 1))
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean result) {
                        // Any album result switches the list to photo mode, even when it replaced
                        // a video.
                        mType = 0;
                        if (result.getPhotoLists() != null && !result.getPhotoLists().isEmpty()) {
                            if (pos == ADD_PHOTO) {
                                // The add tile is taken out before appending so it stays last, and
                                // is re-added only while fewer than three entries remain.
                                images.remove(DEFAULT_ADD);
                                images.addAll(result.getPhotoLists());
                                if (images.size() < 3)
                                    images.add(DEFAULT_ADD);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Replace mode: the entry at pos is dropped and the picked paths
                                // are inserted at the same index, keeping the order of the others.
                                images.remove(pos);
                                images.remove(DEFAULT_ADD);
                                images.addAll(pos, result.getPhotoLists());
                                if (images.size() < 3)
                                    images.add(DEFAULT_ADD);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).build();
    }

    //打开相机模块
    void camera(int pos) {
        // The request code is pos, so the result tells onActivityResult either to append
        // (ADD_PHOTO) or to replace that index; tapping the second photo, for example, starts the
        // camera with code 1.
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 carries a "path" and a "type" extra; type 0 is a photo and type 1 is a
        // recorded video.
        if (resultCode == 101) {
            String path = data.getStringExtra("path");
            int type = data.getIntExtra("type", 0);

            mType = type;
            if (type == 0) {//照片
                if (requestCode == ADD_PHOTO) {//添加图片
                    images.remove(DEFAULT_ADD);
                    images.add(path);
                    if (images.size() < 3)
                        images.add(DEFAULT_ADD);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // requestCode is an int here, so this removes by index and puts the new photo
                    // into the same slot.
                    images.remove(requestCode);
                    images.add(requestCode, path);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (type == 1) {//视频
                // A video replaces all photos and no add tile is added, so the strip holds just
                // that video.
                images.clear();
                images.add(path);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SELECT_VEDIO) {
            if (data != null) {
                mType = 1;
                String path = data.getStringExtra("path");
                images.clear();
                images.add(path);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //okhttp上传文件
    void okhttpUpload(List<String> list, String url, int type) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        for (String fileList : list) {
            if (type == 0) {
                File file;

                // Each photo is compressed into a file under the external storage's download
                // folder, named after its source path with ".jpg" appended, and the returned path
                // is uploaded.
                String compressPath = Environment.getExternalStorageDirectory()
                        + "/download/"
                        + fileList + ".jpg";
                String outPath = ImageUtils.compressImage(fileList, compressPath);

                file = new File(outPath);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                File file = new File(fileList);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
            }
        }
        request = new Request.Builder().
                url(url)
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        // Fires from the request body as bytes are written; message code 3 turns
                        // it into a progress toast on the UI thread.
                        sendMessage(3, current, total, "");
                    }
                });
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)//设置读的超时时间
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, so they only post messages and
        // never touch views.
        okHttpClient.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(1, 0, 0, request.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Message code 2 carries the body to be parsed as JSON. Any other outcome posts
                // code 1 with the body text, which the handler does not read.
                if (response.isSuccessful() && response != null && response.body() != null) {
                    sendMessage(2, 0, 0, response.body().string());
                } else {
                    sendMessage(1, 0, 0, response.body().string());
                }
            }
        });
    }

    //handler发送消息
    public void sendMessage(int what, long current, long total, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = (int) current;
        message.arg2 = (int) total;
        message.obj = bundle;
        handler.sendMessage(message);
    }

    //用于接收handler传回来的结果
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String request = ((Bundle) msg.obj).getString("msg");
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    MyToast.showToast(FeedbackActivity.this, "上传失败");
                    // The add tile was removed in btn_submit before the upload, so it is restored
                    // here, while images leave room, and the list can be edited again.
                    if (mType == 0 && images.size() < 3) {
                        images.add(DEFAULT_ADD);
                    }
                    imgStr = "";
                    videoStr = "";
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    try {
                        JSONObject json = new JSONObject(request);
                        if (mType == 0) {
                            // The upload response must contain a "url" key. Only one of imgStr and
                            // videoStr is kept, matching mType, so send() posts either photos or a
                            // video.
                            imgStr = json.getString("url");
                            videoStr = "";
                        } else {
                            videoStr = json.getString("url");
                            imgStr = "";
                        }

                        mProgressDialog.dismiss();
                        // The feedback is posted only after the media URL is known; if the JSON
                        // has no "url", send() is skipped and the dialog stays open.
                        send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    int current = msg.arg1;
                    int total = msg.arg2;

                    // current is shown with a percent sign; total is read but not shown.
                    showBlackLoading("正在上传" + current
                            + "%,请稍等");
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        images.remove(event.pos);
        if (!images.contains(DEFAULT_ADD))
            images.add(DEFAULT_ADD);

        mAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        et_content.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_content:
                        // Keeps a scrollable parent from taking the gesture while the finger is
                        // down, so the multi-line field can scroll its own text. Returning false
                        // leaves normal EditText handling in place.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the content at 400 characters. The setText call fires this listener again,
                // but by then the length is within the cap, so it does not loop; the caret is
                // moved to the end, and the counter shows the length.
                if (et_content.getText().length() > 400) {
                    et_content.setText(et_content.getText().toString().substring(0, 400));
                    et_content.setSelection(et_content.getText().length());
                }
                tv_text_size.setText(et_content.getText().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the phone field at 11 characters in the same way as the content field.
                if (et_phone.getText().toString().length() > 11) {
                    String phone = et_phone.getText().toString().substring(0, 11);
                    et_phone.setText(phone + "");
                    et_phone.setSelection(et_phone.getText().length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Click
    void btn_submit() {
        // An empty content field only shows a toast; the phone field and the media are optional.
        if (et_content.getText().toString().isEmpty())
            MyToast.showToast(this, "请输入建议内容");
        else {
            // The add tile must leave the list before uploading, or its marker string would be
            // treated as a file path; the failure paths put it back.
            images.remove(DEFAULT_ADD);
            if (images.size() == 0) {
                // Without media, send() goes out with imgStr and videoStr as they stand; the
                // failure case of handler resets both.
                send();
            } else {
                okhttpUpload(images, Global.HeaderHOST + "common/upload", mType);
            }
        }
    }

    /**
     * Posts text, media URLs and phone. On success the activity closes; on failure it stays open
     * for another try.
     */
    private void send() {
        showDialogLoading();
        APIManager.getInstance().feedBack(this, et_content.getText().toString(), imgStr, videoStr, et_phone.getText().toString(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                MyToast.showToast(context, "意见反馈成功");
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // The submit path removed the add tile, so a failed submit puts it back while
                // images leave room.
                if (images.size() == 0 || (mType == 0 && images.size() < 3)) {
                    images.add(DEFAULT_ADD);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBusUtil.isRegistered(this))
            EventBusUtil.register(this);
    }
}
