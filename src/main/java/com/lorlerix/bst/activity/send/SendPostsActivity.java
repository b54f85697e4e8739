/*
 * Lets the user write a text post with up to nine images or one video, uploads the media, then
 * publishes it. The images list backs a three-column grid and ends with the DEFAULT_ADD sentinel
 * while there is room. Taps open a bottom popup whose choices go through takePhoto to the camera,
 * the photo picker or the video picker. Their results edit images and set mType. tv_send removes
 * the sentinel and either publishes at once or uploads with OkHttp, whose background callbacks
 * post to handler. On success handler stores the returned url and calls send, which publishes
 * through APIManager.
 */
package com.lorlerix.bst.activity.send;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.lorlerix.bst.activity.home.plasticslift.PlasticsListActivity_;
import com.lorlerix.bst.adapter.FeedbackImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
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

@EActivity(R.layout.activity_send_posts)
public class SendPostsActivity extends BaseActivity {
    /**
     * Sentinel value that marks the add tile. Code that adds paths removes it first and re-adds it
     * at the end only while fewer than nine entries remain, so whenever it is present it is last.
     */
    public static final String DEFAULT_ADD = "DEFAULT_ADD";
    @ViewById
    RecyclerView recycler;
    @ViewById
    EditText et_content;
    @ViewById
    TextView tv_send;

    private FeedbackImageAdapter mAdapter;
    private PopupWindow popupWindow;
    /**
     * Holds the last upload request so the failure callback can put its text into the handler
     * message.
     */
    private Request.Builder request;

    /**
     * ADD_PHOTO also stands for "append" where a grid index would go. The list never holds more
     * than ten entries, so ADD_PHOTO can't be mistaken for an index.
     */
    static final int ADD_PHOTO = 2001;
    static final int SELECT_VEDIO = 2002;
    /**
     * Paths shown in the grid, including the sentinel. The list is handed to the adapter at
     * construction, and every edit here is followed by notifyDataSetChanged.
     */
    List<String> images = new ArrayList<>();
    /**
     * 0 while the list holds images. 1 once a camera result of type 1 or the video picker has
     * replaced the list. It picks the upload MIME type and which of imgStr or videoStr gets the
     * server url.
     */
    int mType;
    /**
     * Cleared in onDestroy so a publish reached from a late upload callback is skipped once the
     * screen is gone.
     */
    boolean isUpload = true;
    /**
     * Server urls from the last successful upload. The handler sets one and clears the other, a
     * failed upload clears both, and both are passed to publishPlasticLife.
     */
    String imgStr = "";
    String videoStr = "";

    /**
     * 初始化
     */
    @AfterViews
    void init() {
        // Pairs with the unregister in onDestroy; onCloseEvent receives tile removals through it.
        EventBusUtil.register(this);
        hideState();
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    void initAdapter() {
        // Starts with only the add tile, so an empty post shows one tappable cell.
        images.add(DEFAULT_ADD);
        recycler.setPadding(30, 0, 30, 0);
        mAdapter = new FeedbackImageAdapter(this, images, R.layout.item_add_image_posts);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(mAdapter);
        // The clicked position doubles as the request code: ADD_PHOTO means append, and any other
        // value is the index of the tile to replace.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, final int position) {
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


    //------------------------相册 拍照
    private void showPhotoPopupWindow(final int pos) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's token is used, since getCurrentFocus() is null when no view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Dims the activity while the popup is shown. The action buttons, the outside tap and the
        // dismiss listener all set alpha back to 1.
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = popupWindow_view.findViewById(R.id.tv_huan);
        TextView tv_shipin = popupWindow_view.findViewById(R.id.tv_shipin);
        tv_huan.setText("更换图片");

        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用相机
                takePhoto(1, pos);
                // Nulling the field after dismissing lets the outside-tap handler see that no
                // popup is showing.
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView tv_xiangce = popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用相册
                takePhoto(2, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        tv_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(3, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((popupWindow != null) && (popupWindow.isShowing())) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((popupWindow != null) && (popupWindow.isShowing())) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Covers dismissals that bypass the click handlers, such as the back key, so the window is
        // never left dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /*透明度*/
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.5 dims it and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * index selects the source: 1 camera, 2 gallery, 3 video picker. pos is passed only to the
     * first two. If the camera or storage permission is missing, both are requested and nothing
     * else happens in this call, so the user must choose again after granting.
     */
    void takePhoto(int index, int pos) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 1);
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

    /**
     * 相册
     */
    void photo(final int pos) {
        // maxPickSize caps the total at nine. In video mode nine may be picked. When appending,
        // the limit is 10 minus the list size, which counts the sentinel: [a, b, ADD] gives 7, and
        // 2 + 7 = 9. Replacing a tile allows one.
        new PhotoPickConfig.Builder(this)
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(mType == 1 ? 9 : pos == ADD_PHOTO ? 10 - images.size() : 1)
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean result) {
                        // Any picker result switches back to image mode, set before the empty
                        // check.
                        mType = 0;
                        if (result.getPhotoLists() == null
                                || result.getPhotoLists().isEmpty()) {
                            return;
                        }
                        if (pos == ADD_PHOTO) {
                            images.remove(DEFAULT_ADD);
                            images.addAll(result.getPhotoLists());
                            if (images.size() < 9) {
                                images.add(DEFAULT_ADD);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // remove(int) drops the replaced tile by index, while
                            // remove(DEFAULT_ADD) drops the sentinel by value. The picks are then
                            // inserted where the replaced tile stood.
                            images.remove(pos);
                            images.remove(DEFAULT_ADD);
                            images.addAll(pos, result.getPhotoLists());
                            if (images.size() < 9) {
                                images.add(DEFAULT_ADD);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }).build();
    }

    /**
     * 调用相机
     */
    void camera(int pos) {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This method expects result code 101 from CameraActivity. The extras carry the file path
        // and a type: 0 adds or replaces one photo, and 1 replaces the whole list.
        if (resultCode == 101) {
            String path = data.getStringExtra("path");
            int type = data.getIntExtra("type", 0);
            mType = type;
            if (type == 0) {
                if (requestCode == ADD_PHOTO) {
                    images.remove(DEFAULT_ADD);
                    images.add(path);
                    if (images.size() < 9) {
                        images.add(DEFAULT_ADD);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // requestCode here is the grid index passed through camera(pos). The sentinel
                    // keeps its place at the end.
                    images.remove(requestCode);
                    images.add(requestCode, path);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (type == 1) {
                // A type 1 result leaves a single path and no add tile, matching the single-file
                // upload of mType 1.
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


    /**
     * Created on the main thread, so its messages run there. The OkHttp callbacks and the progress
     * hook reach the UI only through sendMessage, so msg.obj is always a Bundle whose msg entry
     * holds the text. what is 1 for failure, 2 for success and 3 for progress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data1 = (Bundle) msg.obj;
            String request = data1.getString("msg");
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    tv_send.setEnabled(true);
                    MyToast.showToast(SendPostsActivity.this, "上传失败");
                    // tv_send removed the add tile before uploading; a failure puts it back while
                    // images leave room, and clears any earlier url.
                    if (mType == 0 && images.size() < 9) {
                        images.add(DEFAULT_ADD);
                    }
                    imgStr = "";
                    videoStr = "";
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    try {
                        JSONObject json = new JSONObject(request);
                        // The url from the response JSON is filed by media kind before send
                        // publishes it.
                        if (mType == 0) {
                            imgStr = json.getString("url");
                            videoStr = "";
                        } else {
                            videoStr = json.getString("url");
                            imgStr = "";
                        }
                        send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    //上传进度
                    int pro = msg.arg1;
                    int total = msg.arg2;
                    showBlackLoading("正在上传" + pro + "%,请稍等");
                    break;
            }
        }
    };

    /**
     * okhttp上传图片
     */
    void okhttpUpload(List<String> list, String url, int type) {
        // Every file goes into one multipart form under the same field name, file.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String str : list) {
            if (type == 0) {
                // Images are compressed first, and the file at the path returned by compressImage
                // is what gets uploaded. Videos are sent unchanged with a video MIME type.
                String path = Environment.getExternalStorageDirectory() + "/" + "download" + "/" + str + ".jpg";
                str = ImageUtils.compressImage(str, path);
                File file = new File(str);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                File file = new File(str);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
            }
        }

        // CmlRequestBody wraps the multipart body and reports write progress through loading,
        // which becomes what 3 messages.
        request = new Request.Builder()
                .url(url)//地址
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        //封装在CmlRequestBody中的回调方法
                        sendMessage(3, current, total, "");
                    }
                });
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .build();
        // enqueue runs the call off the main thread. Its callbacks only post messages and never
        // touch views directly.
        okHttpClient.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(1, 0, 0, request.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that isn't successful is handled like a network failure and goes out
                // as what 1.
                if (response.isSuccessful() && response != null && response.body() != null) {
                    sendMessage(2, 0, 0, response.body().string());
                } else {
                    sendMessage(1, 0, 0, response.body().string());
                }
            }
        });
    }

    /**
     * 发送handler信号
     *
     * @param i
     * @param d
     * @param url
     */
    public void sendMessage(int i, long d, long total, String url) {
        // Packs the string under msg and narrows the two byte counts to int to fit arg1 and arg2.
        Bundle data = new Bundle();
        data.putString("msg", url);
        Message msg = Message.obtain();
        msg.what = i;
        msg.arg1 = (int) d;
        msg.arg2 = (int) total;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the main thread. It removes the entry at event.pos and, if the list had been full,
     * restores the add tile at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        images.remove(event.pos);
        if (!images.contains(DEFAULT_ADD)) {
            images.add(DEFAULT_ADD);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发布
     */
    @Click
    void tv_send() {
        // Posting needs a stored user id and non-empty text. Either check returns before the
        // button is disabled.
        if (PrefsUtil.getUserId(this).equals("")) {
            MyToast.showToast(this, "请登录后再进行发布");
            return;
        }
        if (et_content.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入发帖内容");
            return;
        }
        // Kept disabled while uploading or publishing. The failure branches of handler and send,
        // and the success callback, re-enable it.
        tv_send.setEnabled(false);
        // The sentinel is removed so only real paths are uploaded; the failure paths re-add it.
        images.remove(DEFAULT_ADD);
        if (images.size() == 0) {
            // No media: publishes at once with the current imgStr and videoStr.
            send();
        } else {
            okhttpUpload(images, Global.HeaderHOST + "common/upload", mType);
        }
    }

    void send() {
        if (isUpload) {
            showBlackLoading("发布中");
            APIManager.getInstance().publishPlasticLife(this, imgStr, videoStr, et_content.getText().toString(), new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object model) {
                    hideProgressDialog();
                    tv_send.setEnabled(true);
                    // On success opens the post list and closes this screen.
                    PlasticsListActivity_.intent(SendPostsActivity.this).start();
                    finish();
                }

                @Override
                public void Failure(Context context, JSONObject response) {
                    tv_send.setEnabled(true);
                    hideProgressDialog();
                    // The add tile was removed before publishing; a failure puts it back while images
                    // leave room.
                    if (images.size() == 0 || (mType == 0 && images.size() < 9)) {
                        images.add(DEFAULT_ADD);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        isUpload = false;
    }


    @Click
    void iv_back() {
        finish();
    }
}
