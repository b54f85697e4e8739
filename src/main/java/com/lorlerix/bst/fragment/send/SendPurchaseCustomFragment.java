/*
 * Lets a signed-in user post a free-form purchase request: a text description plus either pictures
 * or one video. A three-column grid shows the chosen paths in images and ends with a DEFAULT_ADD
 * tile while there is room. Tapping a tile opens a bottom popup that starts the camera, a
 * multi-photo picker or a video picker, and each result edits images in place. Sending removes the
 * add tile, uploads all files in one multipart POST and passes the returned url to
 * APIManager.publishDefinedPurchase. Network callbacks reach the views only through handler
 * messages 1 (failure), 2 (success) and 3 (progress).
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
import okhttp3.Callback;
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
public class SendPurchaseCustomFragment extends BaseLazyFragment {

    @ViewById
    RecyclerView recycler;
    private FeedbackImageAdapter mAdapter;
    /**
     * Ordered file paths shown by the grid, with DEFAULT_ADD as the trailing add tile; the add
     * code appends that tile only while fewer than nine items are present.
     */
    List<String> images = new ArrayList<>();
    public static final String DEFAULT_ADD = "DEFAULT_ADD";
    /**
     * Popup position meaning "append"; any other position is the grid index of the tile being
     * replaced.
     */
    static final int ADD_PHOTO = 2001;
    static final int SELECT_VEDIO = 2002;
    private PopupWindow popupWindow;
    /**
     * 0 while images holds pictures, 1 after the video picker or a camera result of type 1; it
     * picks the upload MIME type, the picker limit, and whether imgStr or videoStr gets the
     * uploaded url.
     */
    int mType;

    @ViewById
    EditText et_content;

    @ViewById
    TextView tv_send;

    /**
     * Url passed to the publish call; after a successful upload only one of the pair is non-empty,
     * and both are reset when an upload fails.
     */
    String imgStr = "";
    String videoStr = "";

    /**
     * Registers for CloseImageEvent and builds the grid; registration is undone in onDestroy.
     */
    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initAdapter();
    }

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
                // The add tile passes ADD_PHOTO so results are appended; a filled tile passes its
                // index so results replace it.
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
     * Shows a full-screen bottom popup whose camera, album and video buttons call takePhoto with
     * modes 1, 2 and 3 and the given pos. The window is dimmed to half alpha while it shows, and
     * each way of closing it shown here restores alpha 1.
     */
    private void showPhotoPopupWindow(int pos) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The grid's window token is used, so no focused view is needed when the popup opens.
        imm.hideSoftInputFromWindow(recycler.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        backgroundAlpha(0.5f);
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.photo_item, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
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

        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(1, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                // Clearing the field tells the background click handler that the popup is already
                // gone.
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
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Also restores alpha when the popup closes by back press or an outside touch, where no
        // button handler runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind the popup and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Mode 1 opens the camera, 2 the photo picker and 3 the video picker, but only when both
     * camera and storage permissions are granted; otherwise it requests both with request code 1
     * and starts nothing.
     */
    void takePhoto(int index, int pos) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (index == 1) {
                camera(pos);
            } else if (index == 2) {
                photo(pos);
            } else if (index == 3) {
                Intent intent = new Intent(getActivity(), SelectVideoActivity_.class);
                startActivityForResult(intent, SELECT_VEDIO);
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Opens the multi-select picker. The limit is 9 when mType is 1, so a video can be swapped for
     * pictures; when appending it is 10 minus the list size, e.g. three photos plus the add tile
     * give size 4 and a limit of 6, reaching nine; when replacing a tile it is 1.
     */
    void photo(int pos) {
        new PhotoPickConfig.Builder(getActivity())
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(mType == 1 ? 9 : pos == ADD_PHOTO ? 10 - images.size() : 1)
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean result) {
                        // Any pick, even an empty one, switches the post back to pictures.
                        mType = 0;
                        if (result.getPhotoLists() != null && !result.getPhotoLists().isEmpty()) {
                            if (pos == ADD_PHOTO) {
                                images.remove(DEFAULT_ADD);
                                images.addAll(result.getPhotoLists());
                                // The add tile returns only while fewer than nine items remain, so
                                // a full grid shows none.
                                if (images.size() < 9) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Removes the replaced tile by index, then the add tile, and
                                // inserts the picks at that spot: [a, b, ADD] with pos 1 and pick
                                // [c] becomes [a], then [a, c], then [a, c, ADD].
                                images.remove(pos);
                                images.remove(DEFAULT_ADD);
                                images.addAll(pos, result.getPhotoLists());
                                if (images.size() < 9) {
                                    images.add(DEFAULT_ADD);
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                })
                .build();
    }

    /**
     * The tile position doubles as the request code, so onActivityResult knows whether to append
     * (ADD_PHOTO) or which index to replace.
     */
    void camera(int pos) {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 marks a camera result; its extras carry the file path and a type, where
        // type 1 is later uploaded as video.
        if (resultCode == 101) {//拍照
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
                    // Replaces the tapped tile in place; the add tile keeps its position.
                    images.remove(requestCode);
                    images.add(requestCode, path);
                    mAdapter.notifyDataSetChanged();
                }

            } else if (type == 1) {
                // Type 1 replaces every item, including the add tile, so the grid holds just this
                // one file.
                images.clear();
                images.add(path);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SELECT_VEDIO) {//选择视频
            // This branch runs for any result from the video picker, including cancel, but mType
            // becomes 1 only when a video was returned.
            if (data != null) {
                mType = 1;
                String path = data.getStringExtra("path");
                images.clear();
                images.add(path);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    void okhttpUpload(List<String> list, String url, int type) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String filePath : list) {
            if (type == 0) {
                String fileName = Environment.getExternalStorageDirectory() + "/download/" + filePath + ".jpg";
                String compressPath = ImageUtils.compressImage(filePath, fileName);
                File file = new File(compressPath);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                File file = new File(filePath);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
            }
        }
        // Kept in a field so the failure callback can put the request text in its message.
        request = new Request.Builder()
                .url(url)
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        // Progress reported by CmlRequestBody becomes message 3, with current and
                        // total in the int args.
                        sendMessage(3, current, total, "");
                    }
                });
        OkHttpClient okHttpClient =
                new OkHttpClient().newBuilder()
                        .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                        .build();
        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(1, 0, 0, request.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful() && response != null && response.body() != null) {
                    sendMessage(2, 0, 0, response.body().string());
                } else {
                    sendMessage(1, 0, 0, response.body().string());
                }
            }
        });
    }

    private Request.Builder request;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates the fragment. Each message carries a Bundle under "msg", as built by sendMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = (Bundle) msg.obj;
            String str = bundle.getString("msg");
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    tv_send.setEnabled(true);
                    MyToast.showToast(getContext(), "上传失败");
                    // The upload step removed the add tile, so a failed upload adds it back, while
                    // images leave room, to let the user edit and retry.
                    if (mType == 0 && images.size() < 9) {
                        images.add(DEFAULT_ADD);
                    }
                    imgStr = "";
                    videoStr = "";
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // The single url from the response goes to imgStr for pictures or to
                        // videoStr for video, and the other is emptied before publishing.
                        if (mType == 0) {
                            imgStr = jsonObject.getString("url");
                            videoStr = "";
                        } else {
                            videoStr = jsonObject.getString("url");
                            imgStr = "";
                        }
                        send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Only arg1 is shown, followed by a percent sign; total is read but not
                    // displayed.
                    int current = msg.arg1;
                    int total = msg.arg2;
                    showBlackLoading("正在上传" + current + "%,请稍等");
                    break;
            }
        }
    };

    /**
     * Packs a result into a pooled Message: what selects the handler case, current and total are
     * narrowed to int in arg1 and arg2, and msg travels in a Bundle.
     */
    public void sendMessage(int what, long current, long total, String msg) {
        Message message;
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        message = Message.obtain();
        message.what = what;
        message.arg1 = (int) current;
        message.arg2 = (int) total;
        message.obj = bundle;
        handler.sendMessage(message);
    }
    /**
     * 删除图片
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        // Removes the item at index event.pos; since that always leaves room, the add tile is
        // added back if it was missing.
        images.remove(event.pos);
        if (!images.contains(DEFAULT_ADD)) {
            images.add(DEFAULT_ADD);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requires a stored user id and a non-empty description. The button stays disabled through
     * upload and publish, and the add tile is removed so only real paths are uploaded; with no
     * media it publishes at once.
     */
    @Click
    void tv_send() {
        if (PrefsUtil.getUserId(getContext()).equals("")) {
            MyToast.showToast(getContext(), "请登录后再进行发布");
        } else if (et_content.getText().toString().equals("")) {
            MyToast.showToast(getContext(), "请输入产品详情描述");
        } else {
            tv_send.setEnabled(false);
            images.remove(DEFAULT_ADD);
            if (images.size() == 0) {//不上传图片
                send();
            } else {
                okhttpUpload(images, Global.HeaderHOST + "common/upload", mType);
            }
        }
    }

    /**
     * Publishes the description with imgStr and videoStr. Success opens the supply-demand list at
     * tab 3 and finishes the host activity; failure re-enables sending and restores the add tile
     * for a retry.
     */
    void send() {
        showBlackLoading("发布中");
        if (isUpload) {
            APIManager.getInstance().publishDefinedPurchase(getContext(), imgStr, videoStr, et_content.getText().toString(), new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object model) {
                    tv_send.setEnabled(true);
                    hideProgressDialog();
                    SupplyDemandListActivity_.intent(context).tabIndex(3).start();
                    getActivity().finish();
                }

                @Override
                public void Failure(Context context, JSONObject response) {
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

    /**
     * Cleared in onDestroy, so a late upload result no longer calls the publish API.
     */
    boolean isUpload = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        isUpload = false;
    }
}
