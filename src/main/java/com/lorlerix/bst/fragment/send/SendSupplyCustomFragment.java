/*
 * Lets a user write a free-text supply post, attach photos or a single video, upload the media,
 * then publish. The grid adapter shows the images list, with the DEFAULT_ADD sentinel acting as
 * the trailing add tile. Tapping a tile opens a bottom popup whose choices lead to the in-app
 * camera, a photo picker or a video chooser, and their results rewrite images. Pressing send
 * strips the add tile and uploads all media through OkHttp in one multipart POST. The Handler
 * turns the upload callbacks into UI work, stores the returned url and calls send() to publish; a
 * failed upload or publish puts the add tile back.
 */
package com.lorlerix.bst.fragment.send;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandListActivity_;
import com.lorlerix.bst.adapter.FeedbackImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.cameralibrary.CameraActivity;
import com.lorlerix.common.CmlRequestBody;
import com.lorlerix.common.Global;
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

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_send_custom)
public class SendSupplyCustomFragment extends BaseLazyFragment {

    @ViewById
    EditText et_content;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_send;

    /**
     * Local paths of the chosen media in grid order, plus the DEFAULT_ADD sentinel as the add
     * tile; the edits below strip and re-append the sentinel so it stays last, and it is removed
     * before uploading.
     */
    List<String> images = new ArrayList<>();

    /**
     * Request code for appending media; it is also passed as pos to mean "add" rather than a grid
     * position. Grid positions are used as request codes for replacement, so this value must stay
     * above any position.
     */
    static final int ADD_PHOTO = 2001;
    /**
     * Request code for the video chooser; onActivityResult matches it only when the result code is
     * not 101.
     */
    static final int SELECT_VEDIO = 2002;
    private FeedbackImageAdapter mAdapter;
    int mType; //0图片 1视频
    /**
     * Server url of the uploaded photos, filled from the upload response in the Handler and sent
     * by send(); it is cleared on upload failure. videoStr plays the same role for a video.
     */
    String imgStr = "";
    String videoStr = "";

    /**
     * Registers for CloseImageEvent and builds the grid on first visibility; the EventBus
     * registration is released in onDestroy.
     */
    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initAdapter();
    }

    /**
     * Seeds images with the add tile, so an empty post shows a single add button in a three-column
     * grid. The click listener passes ADD_PHOTO for the add tile and the tapped index otherwise,
     * so the popup's later action either appends or replaces at that index.
     */
    void initAdapter() {
        images.add(DEFAULT_ADD);
        recycler.setPadding(30, 0, 30, 0);
        mAdapter = new FeedbackImageAdapter(getContext(), images, R.layout.item_add_image_posts);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                if (images.get(i).equals(DEFAULT_ADD)) {
                    showPhotoPopupWindow(ADD_PHOTO);
                } else {
                    showPhotoPopupWindow(i);
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }

    /**
     * The chooser popup currently shown; each action nulls it after dismissing, and the root click
     * checks it before dismissing.
     */
    private PopupWindow popupWindow;

    /**
     * Hides the soft keyboard, dims the activity window and shows a full-screen chooser anchored
     * at the bottom. Each option forwards pos, which is ADD_PHOTO or a grid index, to takePhoto
     * with 1 for camera, 2 for gallery or 3 for video, then restores the alpha and drops the
     * popup.
     */
    private void showPhotoPopupWindow(final int pos) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() can be null when no view holds focus, so the keyboard is only hidden
        // when a focused view exists.
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The dimming is undone on every dismiss path: the option handlers, a tap on the backdrop
        // and the dismiss listener.
        backgroundAlpha(0.5f);

        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.photo_item, null, false);
        // The final true makes the popup focusable, so it takes input and a back press closes it,
        // which fires the dismiss listener.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);

        TextView view1 = popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = popupWindow_view.findViewById(R.id.tv_huan);
        TextView tv_shipin = popupWindow_view.findViewById(R.id.tv_shipin);
        tv_huan.setText("更换图片");
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(1, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView tv_xiangce = popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // A tap on the popup's root view, which fills the screen, closes the popup while it is
        // still showing.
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
        // Covers dismissals that bypass the handlers above, such as outside touches or back
        // presses, so the window alpha is restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole host activity window: 0.5 dims everything behind the popup
        // and 1 restores it. This needs the fragment to be attached, since it reads getActivity().
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Needs both camera and external-storage write permission. If either is missing, it asks for
     * both with request code 0x01 and starts nothing in this call.
     */
    void takePhoto(int index, int pos) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x01);
        } else {
            if (index == 1) {
                camera(pos);
            } else if (index == 2) {
                photo(pos);
            } else if (index == 3) {
                // The chooser returns through onActivityResult under SELECT_VEDIO; pos is not
                // carried, since a video replaces the whole list.
                Intent intent = new Intent(getActivity(), SelectVideoActivity_.class);
                startActivityForResult(intent, SELECT_VEDIO);
            }
        }
    }


    /**
     * Opens the multi-select picker. The limit is 9 in video mode (the picks replace the video),
     * the free slots when adding, and 1 when replacing. For example, images [a, b, ADD] gives 10 -
     * 3 = 7; after 7 picks the list holds 9 entries, and no add tile is appended.
     */
    void photo(int pos) {
        PhotoPickConfig.Builder builder = new
                PhotoPickConfig
                .Builder(getActivity())
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(mType == 1 ? 9 : pos == ADD_PHOTO ? 10 - images.size() : 1)
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean resultBean) {
                        // Any picker result switches to photo mode, even one with an empty list.
                        mType = 0;
                        if ((resultBean.getPhotoLists() != null && !resultBean.getPhotoLists().isEmpty())) {
                            if (pos == ADD_PHOTO) {
                                images.remove(DEFAULT_ADD);
                                images.addAll(resultBean.getPhotoLists());
                                if (images.size() < 9) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // For [a, b, c, ADD] with pos 1 and pick [x]: removing b and the
                                // tile gives [a, c], inserting gives [a, x, c], and the tile
                                // returns since 3 < 9. In video mode pos is 0, so the video is
                                // dropped for the picks.
                                images.remove(pos);
                                images.remove(DEFAULT_ADD);
                                images.addAll(pos, resultBean.getPhotoLists());
                                if (images.size() < 9) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
        builder.build();
    }

    /**
     * The grid position, or ADD_PHOTO, serves as the request code, so onActivityResult knows
     * whether to append or replace.
     */
    void camera(int pos) {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 marks a capture from CameraActivity, whose extras give the file path and
        // a type, 0 for photo and 1 for video; the other branch handles the video chooser.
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
                    // Replaces the captured slot in place; the list size does not change, so the
                    // add tile needs no update.
                    images.remove(requestCode);
                    images.add(requestCode, path);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (type == 1) {
                // A recorded video replaces every entry, including the add tile, and mType was
                // already set to video above.
                images.clear();
                images.add(path);
                mAdapter.notifyDataSetChanged();
            }
        } else  if (requestCode == SELECT_VEDIO) {
            // A null intent leaves the list and mode unchanged.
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
     * Builds one multipart form with a "file" part per path and POSTs it. Photos (type 0) are
     * first compressed into a jpg under the external storage download folder, named after the
     * source path, and the compressed file is sent; videos are sent as they are. Progress, success
     * and failure all go through sendMessage, since OkHttp calls back on its own thread.
     */
    void okhttpUpload(List<String> list, String url, int type) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String s : list) {

            if (type == 0) {
                String path = Environment.getExternalStorageDirectory() + "/download/"+ s + ".jpg";
                String picAddress = ImageUtils.compressImage(s, path);
                File file = new File(picAddress);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                File file = new File(s);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
            }
        }
        // CmlRequestBody wraps the multipart body and reports written bytes through loading(),
        // which is forwarded as code 3.
        request = new Request.Builder().url(url)
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        sendMessage(3, current, total, "");
                    }
                });
        // A fresh client is built for each upload, with write, connect and read timeouts all set
        // to Global.TIMEOUT seconds.
        OkHttpClient okHttpClient = new
                OkHttpClient()
                .newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 1 means failure; the Handler does not show the message text to the user.
                sendMessage(1, 0, 0, request.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response != null && response.body() != null) {
                    // Code 2 carries the response body, which the Handler parses as JSON to read
                    // its url.
                    sendMessage(2, 0, 0, response.body().string());
                } else {
                    sendMessage(1, 0, 0, response.body().string());
                }
            }
        });
    }

    /**
     * Shared with the failure callback, which reports its string form; a newer upload replaces it.
     */
    private Request.Builder request;

    //通知外部改变UI线程
    public void sendMessage(int code, long current, long total, String message) {
        // Packs a result code (1 failure, 2 success, 3 progress) into a Message: current and total
        // are narrowed to int in arg1 and arg2, and the text goes in a Bundle under "msg".
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        // 向Handler发送消息,更新UI
        Message msg = Message.obtain();
        msg.what = code;
        msg.arg1 = (int) current;
        msg.arg2 = (int) total;
        msg.obj = bundle;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the looper of the thread that creates the fragment, so network results reach the
     * views through it. Every message must carry a Bundle in obj, as sendMessage does.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = (Bundle) msg.obj;
            String ret = data.getString("msg");
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    MyToast.showToast(getContext(), "上传失败");
                    tv_send.setEnabled(true);
                    // The add tile was removed in tv_send before the upload, so it is restored
                    // here, while images leave room, so the user can edit again.
                    if (mType == 0 && images.size() < 9) {
                        images.add(DEFAULT_ADD); //把没有显示的按钮再显示出来
                    }
                    imgStr = "";
                    videoStr = "";
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(ret);
                        // mType decides whether the url is a photo or a video link; the other
                        // field is cleared, so send() posts only one kind.
                        if (mType == 0) {
                            imgStr = jsonObject.getString("url");
                            videoStr = "";
                        } else {
                            videoStr = jsonObject.getString("url");
                            imgStr = "";
                        }
                        // Publishing follows only a parsed url; a JSONException is only printed.
                        send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    //显示进度条
                    int progress = msg.arg1;
                    int max = msg.arg2;
                    showBlackLoading("正在上传" + progress + "%,请稍等");
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Clearing isUpload makes any later send(), such as one reached from a pending upload
        // message, skip the publish call.
        isUpload = false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        images.remove(event.pos);
        if (!images.contains(DEFAULT_ADD)) {
            images.add(DEFAULT_ADD);
        }
        mAdapter.notifyDataSetChanged();
    }

    public static final String DEFAULT_ADD = "DEFAULT_ADD"; //默认有个加号的图片

    @Click
    void tv_send() {
        if (PrefsUtil.getUserId(getContext()).equals("")) {
            MyToast.showToast(getContext(), "请登录后再进行发布");
            return;
        }
        if (et_content.getText().toString().equals("")) {
            MyToast.showToast(getContext(), "请输入产品详情描述");
            return;
        }
        tv_send.setEnabled(false);
        images.remove(DEFAULT_ADD);
        if (images.size() == 0) {
            send();
            return;
        }
        okhttpUpload(images, Global.HeaderHOST + "common/upload", mType);
    }

    /**
     * Cleared in onDestroy so send() stops publishing.
     */
    boolean isUpload = true;

    /**
     * Publishes the text with whichever url the upload set. On success it opens the supply and
     * demand list on tab 2 and finishes the host activity. On failure it re-enables sending and
     * restores the add tile when the list is empty, or in photo mode with room, so a video post
     * gets no tile back.
     */
    void send() {
        showBlackLoading("发布中");
        if (isUpload) {
            APIManager.getInstance().publishDefinedSupply(getContext(), imgStr, videoStr, et_content.getText().toString(), new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object model) {
                    hideProgressDialog();
                    tv_send.setEnabled(true);
                    SupplyDemandListActivity_.intent(context).tabIndex(2).start();
                    getActivity().finish();
                }

                @Override
                public void Failure(Context context, JSONObject jsonObject) {
                    hideProgressDialog();
                    tv_send.setEnabled(true);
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

}
