/*
 * Builds and submits a purchase request form. Its fields are filled from stored defaults or, when
 * editing, from a SendSupplyModel passed in the arguments, and the user attaches up to three
 * images or one video through a popup that routes to a camera screen, a photo picker or a video
 * picker. On send, tv_send validates the required and numeric fields, then splits the media list
 * into already hosted URLs and local files. Local files go up in one multipart OkHttp request
 * whose callbacks are posted to a Handler, so the views are touched on its thread; the Handler
 * turns the response into headStr or videoStr and calls send(), which posts everything through
 * APIManager.publishPurchase. The images list, headStr, videoStr and mType are shared by all of
 * these steps and are reset after any failure.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.activity.common.SelectVideoActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandListActivity_;
import com.lorlerix.bst.adapter.AddImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.cameralibrary.CameraActivity;
import com.lorlerix.common.CmlRequestBody;
import com.lorlerix.common.Global;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.BottomMenuDialog;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * 发布求购
 */

@EFragment(R.layout.fragment_send_purchase_template)
public class SendPurchaseTemplateFragment extends BaseLazyFragment {

    /**
     * Form inputs bound by view id. The eight numeric property fields among them are range-checked
     * by isParameter on send and limited to two decimals by the watchers set up in initEvent.
     */
    @ViewById
    EditText
            et_dlszl,
            et_lxdh,
            et_cs,
            et_ph,
            et_md,
            et_lsqd,
            et_ds,
            et_jg,
            et_hf,
            et_qkcj,
            et_xxdz,
            et_rz,
            et_wgys,
            et_wqqd,
            et_wqml,
            et_pm;
    /**
     * Add-media button. It is hidden when the list reaches three images or holds a video, and
     * shown again when an entry is removed or an upload or publish fails.
     */
    @ViewById
    ImageView iv_add;
    @ViewById
    TextView tv_send,
            tv_szdq,
            tv_pz,
            tv_qkcj_unit,
            tv_md_unit;
    /**
     * Horizontal strip showing the media through addImageAdapter; tapping an item opens the popup
     * to replace that position.
     */
    @ViewById
    RecyclerView recycler_photo;

    private AddImageAdapter addImageAdapter;
    /**
     * Holds the province, city and district ids sent with the request. It is seeded from
     * preferences or the edited bean, and replaced as a whole by the area picker's result.
     */
    PcdModel model = new PcdModel();
    private PopupWindow popupWindow;
    /**
     * Media shown and submitted, mixing local file paths and remote URLs. The adapter holds this
     * same list, so every change is followed by notifyDataSetChanged.
     */
    List<String> images = new ArrayList<>();
    /**
     * Rebuilt on each send from the entries in images that are not remote URLs; only these are
     * uploaded.
     */
    List<String> uploadImages = new ArrayList<>();
    /**
     * Comma-joined image URLs, built with a leading comma per entry and normalized in send().
     */
    String headStr = "";
    /**
     * Single video URL. When a video is uploaded the handler empties headStr, so the request
     * carries either images or a video.
     */
    String videoStr = "";
    String oldHeader = "";
    String oldVideo = "";
    private BottomMenuDialog mBottomMenuPzDialog;
    /**
     * Kept as a field so the upload failure callback can put the request's description in its
     * message.
     */
    private Request.Builder request;
    /**
     * Stays null unless the arguments mark the bean with ISPRODUCT == 1; it is passed to
     * publishPurchase with the rest of the form.
     */
    private String id;
    /**
     * Used both as a pos value and as a camera request code to mean append a new item, as opposed
     * to a small list index, which means replace that item.
     */
    static final int ADD_PHOTO = 2001;
    /**
     * Request code for the video picker; onActivityResult matches it by the literal 2002.
     */
    static final int SELECT_VEDIO = 2002;
    /**
     * Category id ('0' to '3') and label chosen in tv_pz() or copied from the edited bean; tv_send
     * only checks that the label text is non-empty.
     */
    String pzId, pzName;
    /**
     * Cleared in onDestroy so that a send() reached later from the upload handler skips the
     * publish call.
     */
    boolean isUpload = true;
    //上传对象，图片或视频
    int mType;
    /**
     * Existing listing passed under the BEAN argument. It is null for a fresh form; non-null
     * selects the adapter's video-cover constructor and triggers initView.
     */
    SendSupplyModel listBean;
    String isSqyp;
    String isFx;

    /**
     * Runs the first time the fragment is shown. initImage must come before initView, because
     * initView calls notifyDataSetChanged on the adapter that initImage creates. Preference
     * defaults for phone, area, address and region ids are applied first, then overwritten by
     * initView when a bean is present.
     */
    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        listBean = getArguments().getParcelable("BEAN");

        initImage();
        initText();
        initEvent();
        et_lxdh.setText(PrefsUtil.getString(getContext(), "telphone"));
        tv_szdq.setText(PrefsUtil.getString(getContext(), "default_area"));
        et_xxdz.setText(PrefsUtil.getString(getContext(), "default_address"));
        model.setProvinceId(PrefsUtil.getString(getContext(), "default_province_id"));
        model.setCityId(PrefsUtil.getString(getContext(), "default_city_id"));
        model.setDistrictId(PrefsUtil.getString(getContext(), "default_area_id"));
        if (listBean != null) {
            initView();
        }
    }

    /**
     * onDestroyView unregisters from the event bus, so this registers again on later visits. The
     * isRegistered check avoids registering the same subscriber twice.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    /**
     * Copies the edited listing into the form and the media list, and relabels the send button for
     * republishing. Images come from splitting the comma-separated imageJson, and a video URL is
     * appended after them.
     */
    private void initView() {
        tv_send.setText("重新发布");
        isFx = listBean.getIsDistribution();
        isSqyp = listBean.getIsSample();
        pzId = listBean.getType();
        pzName = listBean.getTypeName();
        // Only an ISPRODUCT value of 1 keeps the listing id for publishPurchase; otherwise id
        // stays null.
        if (getArguments().getInt("ISPRODUCT") == 1) {
            id = listBean.getId();
        }
        tv_pz.setText(listBean.getTypeName());
        et_pm.setText(listBean.getProductName());
        et_cs.setText(listBean.getManufacturer());
        et_ph.setText(listBean.getBrand());
        et_wgys.setText(listBean.getColor());
        // The area text is the three names joined without separators, the same format the area
        // picker result gets in onActivityResult.
        tv_szdq.setText(listBean.getProvince() + listBean.getCity() + listBean.getArea());
        et_xxdz.setText(listBean.getAddress());
        et_lxdh.setText(listBean.getTelphone());
        et_ds.setText(listBean.getTon());
        et_jg.setText(listBean.getPrice());
        et_rz.setText(listBean.getDissolve());
        et_qkcj.setText(listBean.getImpact());
        et_lsqd.setText(listBean.getTensileStrength());
        et_dlszl.setText(listBean.getElongation());
        et_wqqd.setText(listBean.getBendingStrength());
        et_wqml.setText(listBean.getFlexuralModulus());
        et_md.setText(listBean.getDensity());
        et_hf.setText(listBean.getAshContent());
        model.setProvinceId(listBean.getProvinceId());
        model.setCityId(listBean.getCityId());
        model.setDistrictId(listBean.getAreaId());
        images.clear();
        // Example: 'a,b,c' splits into three entries, which reaches the limit and hides the add
        // button. An empty string adds nothing.
        if (!listBean.getImageJson().equals("")) {
            String image[] = listBean.getImageJson().split(",");
            images.addAll(Arrays.asList(image));
            if (images.size() >= 3) {
                iv_add.setVisibility(View.GONE);
            }
        }
        // A video hides the add button no matter how many images came before it.
        if (!listBean.getVideoJson().equals("")) {
            images.add(listBean.getVideoJson());
            iv_add.setVisibility(View.GONE);
        }
        addImageAdapter.notifyDataSetChanged();
    }

    /**
     * Unregisters so onCloseEvent stops touching the list and views once they are gone;
     * onUserVisible registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    /**
     * Creates the adapter over the shared images list, so later edits to the list only need
     * notifyDataSetChanged. When editing, the bean's video cover is also handed to the adapter.
     */
    void initImage() {
        if (listBean == null) {
            addImageAdapter = new AddImageAdapter(getContext(), images, R.layout.item_add_image, 2);
        } else {
            addImageAdapter = new AddImageAdapter(getContext(), images, R.layout.item_add_image, 2, listBean.getVideoCover());
        }
        recycler_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_photo.setAdapter(addImageAdapter);
        // A tap passes the item position to the popup, so the chosen media replaces that entry.
        // Long presses return false and are not consumed.
        addImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int pos) {
                showPhotoPopupWindow(pos);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Checks one optional numeric field. Empty text passes; values above 100000 or below 0 show a
     * toast and fail. Example: '100001' fails, while '0' and '99999.5' pass. tv_send chains these
     * calls with &&, so only the first failing field is reported.
     */
    boolean isParameter(String parameter) {
        boolean isTrue = false;
        if (!parameter.isEmpty()) {
            if (Float.parseFloat(parameter) > 100000) {
                MyToast.showToast(getContext(), "参数不能大于十万");
            } else if (Float.parseFloat(parameter) < 0) {
                MyToast.showToast(getContext(), "参数不能小于0");
            } else if (Float.parseFloat(parameter) < 0) {
                MyToast.showToast(getContext(), "参数不能小于0");
            } else {
                isTrue = true;
            }
        } else {
            isTrue = true;
        }
        return isTrue;
    }

    /**
     * Shows the media-source menu for a position: ADD_PHOTO to append, or an item index to
     * replace. The keyboard is hidden first, and the window behind is dimmed to half alpha. Each
     * option restores alpha, dismisses the popup and nulls the field, so the next showing builds a
     * new popup.
     */
    private void showPhotoPopupWindow(int pos) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // 产生背景变暗效果
        backgroundAlpha(0.5f);
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.photo_item, null, false);
        // Match-parent size makes the popup cover the screen, so a tap on its empty area lands on
        // popupWindow_view, whose listener below closes it.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //添加弹出、弹入的动画
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        // 这里设置可以点击外部关闭窗口
        popupWindow.setFocusable(true);
        // 设置外面可点击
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

        // The null and isShowing checks are needed because the option handlers null the field
        // after dismissing.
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
        // Restores full alpha however the popup closes, including outside touches and the back
        // key, which the option handlers do not cover.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the host activity's whole window: 0.5f dims it behind the popup and 1f
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * index selects the source: 1 is the camera, 2 the gallery, 3 the video picker. Camera and
     * storage permission must both be granted already. Otherwise both are requested with request
     * code 1 and nothing opens in this call, so the user has to pick the option again after
     * granting.
     */
    void takePhoto(int index, int pos) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
            if (index == 1) {//拍照
                camera(pos);
            } else if (index == 2) {//相册
                // Gallery picks are always images, so mType is set here; camera results set it
                // from their returned type instead.
                mType = 0;
                photo(pos);
            } else if (index == 3) {//视频
                // The video picker gets no position, and its result replaces the whole list.
                Intent intent = new Intent(getActivity(), SelectVideoActivity_.class);
                startActivityForResult(intent, SELECT_VEDIO);
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }

    /**
     * Opens the multi-select picker. When appending, the limit is the room left out of three: one
     * existing image allows two more. When replacing, only one may be picked, and it overwrites
     * images[pos]. A null or empty selection changes nothing.
     */
    void photo(int pos) {
        new PhotoPickConfig.Builder(getActivity())
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(pos == ADD_PHOTO ? 3 - images.size() : 1)
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {//回调接口
                    @Override
                    public void onResult(PhotoResultBean result) {//选择的图片路径集合
                        if (result.getPhotoLists() != null && !result.getPhotoLists().isEmpty()) {
                            if (pos == ADD_PHOTO) {
                                images.addAll(result.getPhotoLists());
                                addImageAdapter.notifyDataSetChanged();
                            } else {
                                // Removing and then inserting at the same index keeps the order of
                                // the other entries.
                                images.remove(pos);
                                images.add(pos, result.getPhotoLists().get(0));
                                addImageAdapter.notifyDataSetChanged();
                            }
                            // Recomputes the add button from the new count, since an append can
                            // fill the list and a replacement can leave it short.
                            if (images.size() >= 3) {
                                iv_add.setVisibility(View.GONE);
                            } else {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .build();
    }

    /**
     * Uses pos as the request code, so onActivityResult can tell an append (ADD_PHOTO) from a
     * replacement at index pos.
     */
    void camera(int pos) {  //拍照
        startActivityForResult(new Intent(getActivity(), CameraActivity.class), pos);
    }

    /**
     * Results are told apart mainly by resultCode: 1 is the area picker, and 101 is the camera
     * screen with type 0 for a photo or 1 for a video. Only when neither matches is requestCode
     * checked for the video picker. For the camera, requestCode is the pos that was given to
     * camera().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            // The whole model is replaced, so the ids and names all come from the picker.
            model = data.getParcelableExtra("area");
            tv_szdq.setText(model.getProvinceName() + model.getCityName() + model.getDistrictName());
        } else if (resultCode == 101) {
            String path = data.getStringExtra("path");
            int type = data.getIntExtra("type", 0);
            mType = type;
            // For a photo, requestCode 1 replaces the second entry, while ADD_PHOTO appends.
            if (type == 0) {
                if (requestCode == ADD_PHOTO) {
                    images.add(path);
                    addImageAdapter.notifyDataSetChanged();
                } else {
                    images.remove(requestCode);
                    images.add(requestCode, path);
                    addImageAdapter.notifyDataSetChanged();
                }
                if (images.size() >= 3) {
                    iv_add.setVisibility(View.GONE);
                } else {
                    iv_add.setVisibility(View.VISIBLE);
                }
            } else if (type == 1) {
                // A recorded video replaces all images, since the form carries either images or
                // one video.
                images.clear();
                images.add(path);
                addImageAdapter.notifyDataSetChanged();
                iv_add.setVisibility(View.GONE);
            }
        } else if (requestCode == 2002) {//相册选择视频
            // A null data leaves the list unchanged.
            if (data != null) {
                mType = 1;
                String path = data.getStringExtra("path");
                images.clear();
                images.add(path);
                addImageAdapter.notifyDataSetChanged();
                iv_add.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uploads every path in list as a form part named 'file' in one multipart POST. Type 0 treats
     * the paths as images and compresses each before adding it; any other type sends the files
     * unchanged as video. Progress, failure and success are passed through sendMessage, because
     * OkHttp runs these callbacks off the main thread.
     */
    void okhttpUpload(List<String> list, String url, int type) {//type 0:图片  1:视频
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (String s : list) {
            if (type == 0) {
                // The compressed copy goes under the external download folder, named by the source
                // path plus '.jpg'. The part is built from the path that compressImage returns.
                String compPath = Environment.getExternalStorageDirectory() + "/download/" + s + ".jpg";
                String comPressPath = ImageUtils.compressImage(s, compPath);
                File file = new File(comPressPath);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                File file = new File(s);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
            }
        }

        request = new Request.Builder()
                .url(url)
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        // CmlRequestBody reports progress while the body is written; each report
                        // becomes message 3, which the handler shows in the loading dialog.
                        sendMessage(3, current, total, "");
                    }
                });
        // A new client per upload, with the shared Global.TIMEOUT in seconds for connect, read and
        // write.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure carries the request's description. The handler resets the
                // media state on message 1.
                sendMessage(1, 0, 0, request.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is also sent as message 1, with its body as text.
                if (response.isSuccessful() && response != null && response.body() != null) {
                    sendMessage(2, 0, 0, response.body().string());
                } else {
                    sendMessage(1, 0, 0, response.body().string());
                }
            }
        });
    }

    /**
     * Packs an upload event into a Message, with what set to 1 for failure, 2 for success and 3
     * for progress, and the text in a Bundle under 'msg'. current and total are cast to int, so
     * values beyond int range wrap.
     */
    public void sendMessage(int what, long current, long total, String msg) {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = (int) current;
        message.arg2 = (int) total;
        message.obj = data;
        handler.sendMessage(message);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. The OkHttp callbacks reach the views only through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = (Bundle) msg.obj;
            String request = bundle.getString("msg");
            switch (msg.what) {
                // The upload failed: the handler re-enables send and discards all chosen media and
                // collected URLs, so the user has to pick the media again.
                case 1: {
                    hideProgressDialog();
                    tv_send.setEnabled(true);
                    MyToast.showToast(getContext(), "上传失败");
                    images.clear();
                    headStr = "";
                    videoStr = "";
                    iv_add.setVisibility(View.VISIBLE);
                    addImageAdapter.notifyDataSetChanged();
                    break;
                }
                // The upload succeeded: the JSON body's 'url' becomes either an image URL appended
                // to headStr or the video URL, chosen by mType, and then the form is published. A
                // body that is not JSON or lacks 'url' reaches the catch, which only prints the
                // stack trace.
                case 2: {
                    try {
                        JSONObject json = new JSONObject(request);
                        if (mType == 0) {
                            // A leading comma is added on each append, and send() strips doubled
                            // and edge commas.
                            headStr = headStr + "," + json.getString("url");
                            videoStr = "";
                        } else {
                            videoStr = json.getString("url");
                            headStr = "";
                        }
                        send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Progress: arg1 is shown, followed by a percent sign.
                case 3: {
                    int current = msg.arg1;
                    int total = msg.arg2;
                    showBlackLoading("正在上传" + current + "%,请稍等");
                    break;
                }
            }
        }
    };

    /**
     * Delivered on the main thread, and only type 2 events are handled. The entry at the event's
     * pos is removed and the add button shown again, since the list now has room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        if (event.type == 2) {
            images.remove(event.pos);
            addImageAdapter.notifyDataSetChanged();
            iv_add.setVisibility(View.VISIBLE);
        }
    }

    @Click
    void iv_add() {
        showPhotoPopupWindow(ADD_PHOTO);
    }

    /**
     * Normalizes headStr, then publishes the current field texts, region ids, category and media
     * URLs. Example: ',u1,,u2' becomes ',u1,u2' after ',,' is replaced, and then 'u1,u2' once the
     * leading comma is cut. Success opens SupplyDemandListActivity_ at tab index 1 and finishes
     * the activity. Failure re-enables send and clears the media, as after a failed upload.
     */
    void send() {
        if (!headStr.equals("")) {
            headStr = headStr.replaceAll(",,", ",");
            if (headStr.startsWith(",")) {
                headStr = headStr.substring(1, headStr.length());
            }
            if (headStr.endsWith(",")) {
                headStr = headStr.substring(0, headStr.length() - 1);
            }
        }
        oldVideo = videoStr;
        oldHeader = headStr;
        showBlackLoading("发布中...");
        // After onDestroy this flag is false, so the publish call is skipped.
        if (isUpload) {
            APIManager.getInstance().publishPurchase(getContext(),
                    id,
                    PrefsUtil.getUserId(getContext()),
                    pzId,
                    pzName,
                    et_pm.getText().toString().trim(),
                    et_cs.getText().toString().trim(),
                    et_ph.getText().toString().trim(),
                    headStr, videoStr,
                    model.getProvinceId(),
                    model.getCityId(),
                    model.getDistrictId(),
                    et_xxdz.getText().toString().trim(),
                    et_lxdh.getText().toString().trim(),
                    et_wgys.getText().toString().trim(),
                    et_jg.getText().toString().trim(),
                    et_ds.getText().toString().trim(),
                    et_rz.getText().toString().trim(),
                    et_qkcj.getText().toString().trim(),
                    et_lsqd.getText().toString().trim(),
                    et_dlszl.getText().toString().trim(),
                    et_wqqd.getText().toString().trim(),
                    et_wqml.getText().toString().trim(),
                    et_md.getText().toString().trim(),
                    et_hf.getText().toString().trim(),
                    new APIManager.APIManagerInterface.common_object() {
                        @Override
                        public void Success(Context mContext, Object object) {
                            hideProgressDialog();
                            tv_send.setEnabled(true);
                            // mContext from the callback is used to start the list screen before
                            // the host activity is finished.
                            SupplyDemandListActivity_.intent(mContext).tabIndex(1).start();
                            getActivity().finish();
                        }

                        @Override
                        public void Failure(Context mContext, JSONObject object) {
                            hideProgressDialog();
                            tv_send.setEnabled(true);
                            images.clear();
                            headStr = "";
                            videoStr = "";
                            iv_add.setVisibility(View.VISIBLE);
                            addImageAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Validates the form and then submits it. Required texts are checked in order (login,
     * category, product name, manufacturer, grade, phone), and the first empty one shows a toast.
     * The eight numeric fields must then pass isParameter. After that the button stays disabled
     * until an upload failure or a publish result re-enables it.
     */
    @Click
    void tv_send() {
        if (PrefsUtil.getUserId(getContext()).equals("")) {
            MyToast.showToast(getContext(), "请登录后再进行发布");
        } else if (tv_pz.getText().toString().equals("")) {
            MyToast.showToast(getContext(), "品种不能为空");
        } else if (et_pm.getText().toString().equals("")) {
            MyToast.showToast(getContext(), "品名不能为空");
        } else if (et_cs.getText().toString().equals("")) {
            MyToast.showToast(getContext(), "厂商不能为空");
        } else if (et_ph.getText().toString().equals("")) {
            MyToast.showToast(getContext(), "牌号不能为空");
        } else if (et_lxdh.getText().toString().equals("")) {
            MyToast.showToast(getContext(), "联系电话不能为空");
        } else if (isParameter(et_rz.getText().toString()) &&
                isParameter(et_qkcj.getText().toString()) &&
                isParameter(et_lsqd.getText().toString()) &&
                isParameter(et_dlszl.getText().toString()) &&
                isParameter(et_wqqd.getText().toString()) &&
                isParameter(et_wqml.getText().toString()) &&
                isParameter(et_md.getText().toString()) &&
                isParameter(et_hf.getText().toString())
        ) {
            tv_send.setEnabled(false);
            //发布
            if (images.size() == 0) {
                // With no media, both URL strings are emptied and the form goes straight to
                // send().
                headStr = "";
                videoStr = "";
                send();
            } else {
                // Each entry containing 'http' counts as already hosted: image URLs are appended
                // to headStr, and a video URL becomes videoStr. Everything else is a local path
                // queued for upload. Example: one hosted image plus one local photo gives headStr
                // ',<hosted url>' and one file to upload, whose returned url the handler appends
                // before sending.
                uploadImages.clear();
                for (String s : images) {
                    if (s.indexOf("http") != -1 && Global.isImageUri(s)) {
                        headStr = headStr + "," + s;
                    } else if (s.indexOf("http") != -1 && Global.isVideoUri(s)) {
                        videoStr = s;
                    } else {
                        uploadImages.add(s);
                    }
                }
                if (uploadImages.size() != 0) {
                    // All local files go in one request typed by mType, the kind of the last media
                    // chosen. send() runs from the handler once the response arrives.
                    okhttpUpload(uploadImages, Global.HeaderHOST + "common/upload", mType);
                } else {
                    send();
                }

            }
        }
    }

    /**
     * Bottom menu of four fixed categories. Each item sets pzId ('0' to '3'), pzName and the
     * label, then closes the menu.
     */
    @Click
    void tv_pz() {
        mBottomMenuPzDialog = new BottomMenuDialog.Builder(getContext())
                .setTitle("选择品种")
                .addMenu("塑料原料", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pzId = "0";
                        tv_pz.setText("塑料原料");
                        pzName = "塑料原料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })

                .addMenu("再生塑料", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pzId = "1";
                        tv_pz.setText("再生塑料");
                        pzName = "再生塑料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })

                .addMenu("改性塑料", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pzId = "2";
                        tv_pz.setText("改性塑料");
                        pzName = "改性塑料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("助剂", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pzId = "3";
                        tv_pz.setText("助剂");
                        pzName = "助剂";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .create();
        mBottomMenuPzDialog.show();
    }

    /**
     * Opens the province picker with request code 0. Its result is recognized in onActivityResult
     * by resultCode 1, not by this code.
     */
    @Click
    void tv_szdq() {
        Intent intent = new Intent(getActivity(), SelectProvinceActivity_.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Formats the unit labels so the character at index 4, the trailing digit of 'KJ/m2' and
     * 'g/cm3', is drawn as a half-size superscript.
     */
    private void initText() {
        SpannableString string = new SpannableString("KJ/m2");
        string.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new SuperscriptSpan(), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_qkcj_unit.setText(string);
        SpannableString string1 = new SpannableString("g/cm3");
        string1.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string1.setSpan(new SuperscriptSpan(), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_md_unit.setText(string1);
    }

    /**
     * Installs the input filters: the phone field is cut to 11 characters, and each numeric field
     * drops input that isOnlyPointNumber rejects.
     */
    private void initEvent() {
        et_lxdh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input longer than 11 characters is truncated and the cursor moved to the end;
                // pasting 13 digits keeps the first 11. setText fires this listener again, but the
                // text is then 11 long, so it stops.
                if (et_lxdh.getText().toString().length() > 11) {
                    String sub = et_lxdh.getText().toString().substring(0, 11);
                    et_lxdh.setText("" + sub);
                    et_lxdh.setSelection(et_lxdh.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Numeric watcher, repeated below for each property field. After an edit, if the cursor is
        // past position 0 and the text fails isOnlyPointNumber, the character just before the
        // cursor is deleted and the text set again. Example: typing '5' after '12.34' gives
        // '12.345' with the cursor at 6, so index 5 is removed and '12.34' remains. The repeated
        // setText passes the check, which ends the cycle.
        et_rz.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_rz.getSelectionStart();
                selectionEnd = et_rz.getSelectionEnd();
                // With the cursor at 0 there is no character before it to delete, so the check
                // only runs past that point.
                if (selectionStart != 0) {
                    if (!et_rz.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_rz.getText().toString())) {
                            MyToast.showToast(getContext(), "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_rz.setText(s);
                        }
                    }
                }
            }
        });
        // The same two-decimal filter, for et_qkcj.
        et_qkcj.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_qkcj.getSelectionStart();
                selectionEnd = et_qkcj.getSelectionEnd();
                if (selectionStart != 0) {
                    if (!et_qkcj.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_qkcj.getText().toString())) {
                            MyToast.showToast(getContext(), "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_qkcj.setText(s);
                        }
                    }
                }
            }
        });
        // The same two-decimal filter, for et_lsqd.
        et_lsqd.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_lsqd.getSelectionStart();
                selectionEnd = et_lsqd.getSelectionEnd();
                if (selectionStart != 0) {
                    if (!et_lsqd.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_lsqd.getText().toString())) {
                            MyToast.showToast(getContext(), "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_lsqd.setText(s);
                        }
                    }
                }
            }
        });
        // The same filter for et_dlszl. In addition, onTextChanged clears any text that starts
        // with '.', which isOnlyPointNumber would reject because it needs a leading digit.
        et_dlszl.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!et_dlszl.getText().toString().isEmpty()) {
                    if (et_dlszl.getText().toString().startsWith(".")) {
                        et_dlszl.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_dlszl.getSelectionStart();
                selectionEnd = et_dlszl.getSelectionEnd();
                if (selectionStart != 0) {
                    if (!et_dlszl.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_dlszl.getText().toString())) {
                            MyToast.showToast(getContext(), "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_dlszl.setText(s);
                        }
                    }
                }
            }
        });
        // The same two-decimal filter, for et_wqqd.
        et_wqqd.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_wqqd.getSelectionStart();
                selectionEnd = et_wqqd.getSelectionEnd();
                if (selectionStart != 0) {
                    if (!et_wqqd.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_wqqd.getText().toString())) {
                            MyToast.showToast(getContext(), "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_wqqd.setText(s);
                        }
                    }
                }
            }
        });
        // The same two-decimal filter, for et_wqml.
        et_wqml.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_wqml.getSelectionStart();
                selectionEnd = et_wqml.getSelectionEnd();
                if (selectionStart != 0) {
                    if (!et_wqml.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_wqml.getText().toString())) {
                            MyToast.showToast(getContext(), "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_wqml.setText(s);
                        }
                    }
                }
            }
        });
        // The same two-decimal filter, for et_md.
        et_md.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_md.getSelectionStart();
                selectionEnd = et_md.getSelectionEnd();
                if (selectionStart != 0) {
                    if (!et_md.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_md.getText().toString())) {
                            MyToast.showToast(getContext(), "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_md.setText(s);
                        }
                    }
                }
            }
        });
        // Filter for et_hf. onTextChanged clears text that starts with '.' or parses above 100:
        // '101' is cleared with a toast, while '100' stays. afterTextChanged then applies the
        // two-decimal rule.
        et_hf.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!et_hf.getText().toString().isEmpty()) {
                    if (et_hf.getText().toString().startsWith(".")) {
                        et_hf.setText("");
                    } else {
                        // The value is parsed on every change, so the limit takes effect as soon
                        // as the typed value passes 100.
                        if (Float.parseFloat(et_hf.getText().toString()) > 100) {
                            et_hf.setText("");
                            MyToast.showToast(getContext(), "数值不能超过百，请重新输入");
                        }
                    }
                }
            }

            // Like the other fields, this is skipped when the cursor is at position 0. Otherwise
            // the text is checked whenever it is not empty.
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_hf.getSelectionStart();
                selectionEnd = et_hf.getSelectionEnd();
                if (selectionStart != 0 && !et_hf.getText().toString().isEmpty()) {
                    // Example: '99.999' passes the limit of 100 but fails here, so its last typed
                    // digit is removed.
                    if (!isOnlyPointNumber(et_hf.getText().toString())) {
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        s.delete(selectionStart - 1, selectionEnd);
                        et_hf.setText(s);
                    }
                }
            }
        });
    }

    /**
     * True for one or more digits, an optional dot, and up to two more digits. '12', '12.' and
     * '12.34' match; '12.345', '.5' and '-1' do not. The watchers delete the last typed character
     * when this returns false.
     */
    public static boolean isOnlyPointNumber(String number) {
        String regex = "^\\d+\\.?\\d{0,2}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Also unregisters from the event bus and clears isUpload, so a send() reached from a late
     * upload result skips the publish call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        isUpload = false;
    }
}
