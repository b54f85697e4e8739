/*
 * Builds the form for creating a product listing, or editing one when a SendSupplyModel extra is
 * passed. The form holds text fields, a category, a region, and either up to three images or one
 * video, all kept in the shared images list. On submit, tv_send validates the fields and splits
 * images into remote URLs and local files. Local files go up in one OkHttp multipart request,
 * whose callbacks post messages to the main-thread handler. On success the handler adds the
 * returned URL to headStr or videoStr and calls send(), which posts the whole form through
 * APIManager.publishProduct. mType, headStr and videoStr are shared by the picker results, the
 * upload, the handler and send(), so they must be set in that order.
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
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.activity.common.SelectVideoActivity_;
import com.lorlerix.bst.adapter.AddImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.cameralibrary.CameraActivity;
import com.lorlerix.common.CmlRequestBody;
import com.lorlerix.common.Global;
import com.lorlerix.common.ui.BaseActivity;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * With no listBean extra the screen adds a product; with one, initView fills the form and the
 * product id is sent back with the save.
 */
@EActivity(R.layout.activity_add_product)
public class AddProductActivity extends BaseActivity {
    /**
     * Shows the picked media in a horizontal strip; see initImage.
     */
    @ViewById
    RecyclerView recycler_photo;

    @ViewById
    TextView tv_send, tv_title, tv_szdq, tv_pz, tv_qkcj_unit, tv_md_unit;
    /**
     * et_rz through et_hf are the numeric fields checked by isParameter and by the watchers in
     * initEvent; et_pm, et_cs, et_ph and et_lxdh must not be empty when sending.
     */
    @ViewById
    EditText et_pm, et_cs, et_ph, et_lxdh, et_wgys, et_jg, et_rz, et_qkcj, et_lsqd, et_dlszl, et_wqqd, et_wqml, et_md, et_hf, et_xxdz;
    @ViewById
    ImageView iv_add;
    /**
     * Always hidden in init on this screen.
     */
    @ViewById
    RelativeLayout ll_ds;
    private AddImageAdapter addImageAdapter;
    /**
     * Kept as a field because the upload failure callback reads it after okhttpUpload has
     * returned.
     */
    private Request.Builder request;
    /**
     * Region ids sent with the product: first filled from preferences in initText, overwritten
     * from listBean in edit mode, and replaced whole by the region picker result.
     */
    PcdModel model = new PcdModel();
    /**
     * pzId and pzName come from the tv_pz menu or from listBean; tv_send checks the tv_pz text,
     * not these fields.
     */
    String isFx, isSqyp, pzId, pzName;
    /**
     * Local file paths or remote URLs; holds at most three images, or a single video entry once a
     * video is picked. The adapter and the iv_add visibility follow this list.
     */
    List<String> images = new ArrayList<>();
    /**
     * Entries from images without "http", rebuilt on each tv_send and passed to okhttpUpload.
     */
    List<String> uploadImages = new ArrayList<>();
    /**
     * headStr is a comma-joined list of image URLs and videoStr a single video URL, both sent by
     * send(); oldHeader and oldVideo hold the values from the last send() so Failure can put them
     * back.
     */
    String headStr = "", videoStr = "", oldHeader = "", oldVideo = "";
    /**
     * Media kind for the next upload: 0 compresses and sends images, anything else sends raw video
     * files. Set by the gallery pick, the camera result and the video picker.
     */
    int mType;
    private BottomMenuDialog mBottomMenuPzDialog;
    /**
     * Stays null when adding a new product; initView sets it from listBean so publishProduct saves
     * over that product.
     */
    private String id;
    private PopupWindow popupWindow;

    /**
     * Injected from the launching intent; its presence switches init into edit mode.
     */
    @Extra
    SendSupplyModel listBean;

    /**
     * Used both as the popup position meaning "append a new item" and as the camera request code
     * for appending. Item indexes are small, so they can't collide with it.
     */
    static final int ADD_PHOTO = 2001;
    /**
     * Request code for the video picker; onActivityResult matches it in its last branch.
     */
    static final int SELECT_VEDIO = 2002;


    /**
     * Created on the main thread, so handleMessage runs there even though sendMessage is called
     * from OkHttp's background callbacks. what 3 reports progress, 2 carries the server response,
     * 1 reports failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is always the Bundle built in sendMessage, with the response text under
            // "msg".
            Bundle data = (Bundle) msg.obj;
            String request = data.getString("msg");
            switch (msg.what) {
                case 3:
                    // Both values come from the upload's loading callback, cast to int in
                    // sendMessage.
                    int soFarBytes = msg.arg1;
                    int totalBytes = msg.arg2;
                    showBlackLoading("正在上传" + soFarBytes + "%,请稍等");
                    break;
                case 2:
                    try {
                        JSONObject result = new JSONObject(request);
                        // The image URL gets a leading comma that send() trims off; with a video,
                        // any image URLs collected in tv_send are cleared instead.
                        if (mType == 0) {
                            headStr += "," + result.getString("url");
                            videoStr = "";
                        } else {
                            videoStr = result.getString("url");
                            headStr = "";
                        }
                        send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // On failure, the picked media are cleared as well, so the user has to pick again
                // before resending; iv_add comes back because the list is now empty.
                case 1:
                    hideProgressDialog();
                    tv_send.setEnabled(true);
                    MyToast.showToast(AddProductActivity.this, "上传失败");
                    images.clear();
                    headStr = "";
                    videoStr = "";
                    iv_add.setVisibility(View.VISIBLE);
                    addImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * initImage must run before initView, because initView notifies the adapter. initText must
     * also run before it, so edit values override the saved defaults.
     */
    @AfterViews
    void init() {
        EventBusUtil.register(this);
        hideState();
        tv_title.setText("添加产品");
        tv_send.setText("确认添加");
        initImage();
        initText();
        initEvent();
        ll_ds.setVisibility(View.GONE);
        if (listBean != null) {
            initView();
        }
    }

    /**
     * Copies every form value from listBean, including the region ids into model, so an untouched
     * edit resends the same values.
     */
    private void initView() {
        id = listBean.getId();
        tv_title.setText("编辑产品");
        tv_send.setText("确认保存");
        isFx = listBean.getIsDistribution();
        isSqyp = listBean.getIsSample();
        pzId = listBean.getType();
        pzName = listBean.getTypeName();
        tv_pz.setText(listBean.getTypeName());
        et_pm.setText(listBean.getProductName());
        et_cs.setText(listBean.getManufacturer());
        et_ph.setText(listBean.getBrand());
        et_wgys.setText(listBean.getColor());
        // Shows the region names joined with no separator, the same way the region picker result
        // is shown.
        tv_szdq.setText(listBean.getProvince() + listBean.getCity() + listBean.getArea());
        et_xxdz.setText(listBean.getAddress());
        et_lxdh.setText(listBean.getTelphone());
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
        // imageJson is a comma-separated list; for example "a,b" becomes two entries and iv_add
        // stays visible, since three images are needed to hide it.
        if (!listBean.getImageJson().equals("")) {
            String image[] = listBean.getImageJson().split(",");
            images.addAll(Arrays.asList(image));
            if (images.size() >= 3) {
                iv_add.setVisibility(View.GONE);
            }
        }
        // The video URL is appended after any images, and iv_add is hidden whenever a video is
        // present.
        if (!listBean.getVideoJson().equals("")) {
            images.add(listBean.getVideoJson());
            iv_add.setVisibility(View.GONE);
        }
        addImageAdapter.notifyDataSetChanged();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * The adapter gets the images list that the rest of the class changes in place before calling
     * notifyDataSetChanged; in edit mode it also gets the stored video cover.
     */
    void initImage() {
        if (listBean == null) {
            addImageAdapter = new AddImageAdapter(AddProductActivity.this, images, R.layout.item_add_image, 1);
        } else {
            addImageAdapter = new AddImageAdapter(AddProductActivity.this, images, R.layout.item_add_image, 1, listBean.getVideoCover());

        }


        recycler_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_photo.setAdapter(addImageAdapter);
        // A tap passes the item position to the popup, so whatever is picked next replaces that
        // slot instead of appending.
        addImageAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, String o, int pos) {
                showPhotoPopupWindow(pos);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, String o, int i) {
                return false;
            }
        });
    }

    /**
     * Returns true for empty text or a number from 0 to 100000 inclusive, and shows a toast before
     * returning false. For example "100000" passes and "100000.5" fails. Non-numeric text reaches
     * Float.parseFloat, which throws NumberFormatException.
     */
    boolean isParameter(String parameter) {
        boolean parameter_flag = false;
        if (!parameter.isEmpty()) {
            if (Float.parseFloat(parameter) > 100000) {
                MyToast.showToast(AddProductActivity.this, "参数不能大于十万");

            } else if (Float.parseFloat(parameter) < 0) {
                MyToast.showToast(AddProductActivity.this, "参数不能小于0");

            } else if (Float.parseFloat(parameter) < 0) {
                MyToast.showToast(AddProductActivity.this, "参数不能小于0");
            } else {
                parameter_flag = true;
            }
        } else {
            parameter_flag = true;
        }
        return parameter_flag;
    }

    /**
     * pos is either an item index to replace or ADD_PHOTO to append. It is carried through
     * takePhoto into the gallery callback or the camera request code.
     */
    private void showPhotoPopupWindow(final int pos) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first, so the bottom popup isn't covered by it.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Dims the window behind the popup; each dismiss path below sets it back to 1.
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        // The popup fills the screen, so a tap on its root view outside the option rows counts as
        // a tap outside and closes it.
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

        // The same layout is reused here, with this row's text set at runtime.
        tv_huan.setText("更换图片");


        // The three option handlers differ only in the index they pass: 1 for the camera, 2 for
        // the gallery and 3 for the video picker.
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


        // Closes the popup when the dimmed area is tapped; the null check guards against a tap
        // after an option has already dismissed it and cleared the field.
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
        // Covers dismissals that none of the click handlers run, such as the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, so 0.5 fades the form behind the popup and
        // 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Both camera and storage permission are required for any of the three actions. Without them
     * the request is only made, and the user must tap again after granting. index 1 is the camera,
     * 2 is the gallery and 3 is a video pick. mType is set here for the gallery, and on the returned
     * result for a video pick, so that a later upload knows the media kind.
     */
    void takePhoto(int index, int pos) {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        } else {
            switch (index) {
                case 1:
                    camera(pos);
                    break;
                case 2:
                    mType = 0;
                    photo(pos);
                    break;
                case 3:
                    // The video pick ignores pos, because its result replaces the whole list with
                    // the one video.
                    Intent intent = new Intent(AddProductActivity.this, SelectVideoActivity_.class);
                    startActivityForResult(intent, SELECT_VEDIO);
                    break;
            }
            
        }
    }

    /**
     * With ADD_PHOTO the picker allows up to 3 - images.size() new photos; for example one
     * existing photo allows two more. Any other pos allows one photo, which replaces that index.
     */
    void photo(final int pos) {
        new PhotoPickConfig.Builder(AddProductActivity.this)
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(pos == 2001 ? 3 - images.size() : 1)//pos=2001是多选,否则单选
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean result) {

                        // A cancelled or empty pick leaves the list unchanged.
                        if (result.getPhotoLists() == null || result.getPhotoLists().isEmpty())
                            return;
                        if (pos == 2001) {
                            images.addAll(result.getPhotoLists());
                            addImageAdapter.notifyDataSetChanged();
                        } else {
                            // Removing and then inserting at the same index replaces the entry and
                            // keeps the order of the others.
                            images.remove(pos);
                            images.add(pos, result.getPhotoLists().get(0));
                            addImageAdapter.notifyDataSetChanged();
                        }
                        if (images.size() >= 3) {
                            iv_add.setVisibility(View.GONE);
                        } else {
                            iv_add.setVisibility(View.VISIBLE);

                        }
                    }
                })
                .build();
    }

    /**
     * The position is used as the request code, so onActivityResult can tell an append (ADD_PHOTO)
     * from a replacement at that index.
     */
    void camera(int pos) {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, pos);
    }


    /**
     * Branches on resultCode, not requestCode. 1 is the region picker, 101 is the camera screen,
     * and anything else is checked for the video picker. The camera may use request code 0 for
     * slot 0, the same code as the region picker, so resultCode is what tells them apart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            // Replaces model as a whole, so the region ids sent later come from the picker result.
            model = data.getParcelableExtra("area");
            tv_szdq.setText(model.getProvinceName() + model.getCityName() + model.getDistrictName());
        } else if (resultCode == 101) {
            // The camera screen reports whether it captured a photo (type 0) or a video (type 1);
            // that value becomes mType for the upload.
            String path = data.getStringExtra("path");
            int type = data.getIntExtra("type", 0);
            mType = type;
            if (type == 0) {

                // requestCode here is the pos passed to camera(); for example 0 replaces the first
                // image, and 2001 appends.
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

                // A captured video replaces all media, because the list holds either images or a
                // single video.
                images.clear();
                images.add(path);
                addImageAdapter.notifyDataSetChanged();

                iv_add.setVisibility(View.GONE);

            }

        } else {
            // A cancelled video pick returns no data and is skipped; otherwise the chosen file
            // becomes the only entry.
            if (requestCode == SELECT_VEDIO && data != null) {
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
     * Sends every file in one multipart request under the same "file" part name. The list must
     * hold local paths only, because each entry is opened as a File.
     */
    void okhttpUpload(List<String> list, String url, int type) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (String fileList : list) {
            if (type == 0) {
                // The target path adds the whole source path under the download folder with
                // ".jpg"; the compressed copy is what gets uploaded, not the original.
                String targetPath = Environment.getExternalStorageDirectory() + "/download/" + fileList + ".jpg";
                String compressImage = ImageUtils.compressImage(fileList, targetPath);
                File files = new File(compressImage);

                builder.addFormDataPart("file", files.getName(), RequestBody.create(MediaType.parse("image/*"), files));
            } else {
                File files = new File(fileList);
                builder.addFormDataPart("file", files.getName(), RequestBody.create(MediaType.parse("video/*"), files));
            }
        }

        // The request body is wrapped so its loading callback can be forwarded as what 3 progress
        // messages.
        request = new Request.Builder()
                .url(url)
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        sendMessage(3, current, total, "");
                    }
                });

        // A new client is built for each upload, with Global.TIMEOUT seconds for connect, write
        // and read.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Both callbacks run off the main thread, so they only post messages; all UI and field
        // updates happen in the handler.
        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(1, 0, 0, request.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A non-2xx reply goes down the failure path. A successful body is passed on as
                // text for the handler to parse as JSON with a "url" field.
                if (!response.isSuccessful() || response == null || response.body() == null) {
                    sendMessage(1, 0, 0, response.body().string());
                } else {
                    sendMessage(2, 0, 0, response.body().string());
                }
            }
        });

    }

    /**
     * Packs the values into a pooled Message, with the text in a Bundle, for the handler to read
     * back.
     */
    public void sendMessage(int messageWhat, long arg1, long arg2, String request) {
        Bundle data = new Bundle();
        data.putString("msg", request);

        Message msg = Message.obtain();
        msg.what = messageWhat;
        // The long byte counts are cast to int, which wraps for values above Integer.MAX_VALUE.
        msg.arg1 = (int) arg1;
        msg.arg2 = (int) arg2;
        msg.obj = data;
        handler.sendMessage(msg);
    }
    /**
     * Runs on the main thread because of the subscription mode. Only type 1 events change this
     * screen, removing the item at event.pos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        if (event.type == 1) {
            images.remove(event.pos);
            addImageAdapter.notifyDataSetChanged();
            // After a removal the list is below the limit again, so the add button is shown.
            iv_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the source popup in append mode.
     */
    @Click
    void iv_add() {
        showPhotoPopupWindow(ADD_PHOTO);
    }

    /**
     * Called from tv_send when nothing needs uploading, or from the handler after an upload
     * succeeds; headStr and videoStr must be final URLs by then.
     */
    void send() {
        if(!headStr.equals("")){
            // Turns the comma-prefixed join into a plain list, for example ",a,,b," becomes
            // ",a,b," and then "a,b".
            headStr = headStr.replaceAll(",,", ",");
            if (headStr.startsWith(",")) {
                headStr = headStr.substring(1, headStr.length());
            }
            if (headStr.endsWith(",")) {
                headStr = headStr.substring(0, headStr.length() - 1);
            }
        }

        // Snapshots the strings just before the request, so Failure can restore them.
        oldVideo = videoStr;
        oldHeader = headStr;
        showDialogLoading();
        // id is null for a new product and the edited product's id otherwise; the region ids come
        // from model.
        APIManager.getInstance().publishProduct(this, id, PrefsUtil.getUserId(this), pzId, pzName, et_pm.getText().toString(), et_cs.getText().toString(), et_ph.getText().toString(),
                headStr, videoStr, model.getProvinceId(), model.getCityId(), model.getDistrictId(), et_xxdz.getText().toString(),
                et_lxdh.getText().toString(),
                et_wgys.getText().toString(),
                et_jg.getText().toString(),
                et_rz.getText().toString(),
                et_qkcj.getText().toString(),
                et_lsqd.getText().toString(),
                et_dlszl.getText().toString(),
                et_wqqd.getText().toString(),
                et_wqml.getText().toString(),
                et_md.getText().toString(),
                et_hf.getText().toString(), new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        tv_send.setEnabled(true);
                        hideProgressDialog();
                        // Result code 112 tells the launching screen that the product was saved.
                        setResult(112);
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                        tv_send.setEnabled(true);
                        // Restores the strings as they were before this attempt. A retry from
                        // tv_send then rebuilds them from the picked list.
                        videoStr = oldVideo;
                        headStr = oldHeader;
                    }
                }
        );
    }

    /**
     * Checks run in this order: login, the numeric ranges, then the required text fields. Each
     * failure shows a toast and returns with the button still enabled.
     */
    @Click
    void tv_send() {

        if (PrefsUtil.getUserId(this).equals("")) {
            MyToast.showToast(this, "登陆后才能发布");
        } else {
            // The && chain stops at the first field out of range, so only that field's toast
            // appears.
            if (isParameter(et_rz.getText().toString()) && isParameter(et_qkcj.getText().toString()) && isParameter(et_lsqd.getText().toString()) && isParameter(et_dlszl.getText().toString()) && isParameter(et_wqqd.getText().toString()) && isParameter(et_wqml.getText().toString()) && isParameter(et_md.getText().toString()) && isParameter(et_hf.getText().toString())) {
                if (tv_pz.getText().toString().equals("")) {
                    MyToast.showToast(this, "品种不能为空");

                    return;
                }
                if (et_pm.getText().toString().equals("")) {
                    MyToast.showToast(this, "品名不能为空");

                    return;
                }
                if (et_cs.getText().toString().equals("")) {
                    MyToast.showToast(this, "厂商不能为空");

                    return;
                }
                if (et_ph.getText().toString().equals("")) {
                    MyToast.showToast(this, "牌号不能为空");

                    return;
                }
                if (et_lxdh.getText().toString().equals("")) {
                    MyToast.showToast(this, "联系电话不能为空");

                    return;
                }

                // Disabled here to block a second submit. It is re-enabled in send()'s callbacks
                // or in the handler's upload-failure branch.
                tv_send.setEnabled(false);
                if (images.size() == 0) {
                    headStr = "";
                    videoStr = "";
                    send();
                } else {
                    // headStr and videoStr are rebuilt from images on every attempt, so values
                    // left over from an earlier try are not reused.
                    headStr = "";
                    videoStr = "";
                    uploadImages.clear();
                    for (String fileList : images) {
                        // Entries that are already remote go straight into the strings. For
                        // example, in an edit with remote r1, r2 and a new local u1, headStr
                        // becomes ",r1,r2", u1 is uploaded, and send() finally gets "r1,r2,u1".
                        if (fileList.indexOf("http") != -1 && Global.isImageUri(fileList)) {
                            headStr += "," + fileList;
                        } else if (fileList.indexOf("http") != -1 && Global.isVideoUri(fileList)) {
                            videoStr = fileList;
                        } else {
                            uploadImages.add(fileList);
                        }
                    }
                    // mType chooses image or video handling for the whole batch, since the list
                    // can't mix the two.
                    if (uploadImages.size() != 0) {
                        okhttpUpload(uploadImages, Global.HeaderHOST + "common/upload", mType);

                    } else {
                        send();
                    }
                }
            }
        }
    }

    /**
     * Each menu entry sets pzId ("0" to "3"), pzName and the tv_pz text together, so the shown
     * name and the sent values stay matched.
     */
    @Click
    void tv_pz() {
        mBottomMenuPzDialog = new BottomMenuDialog.Builder(this)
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
     * Request code 0; the result is recognised in onActivityResult by resultCode 1.
     */
    @Click
    void tv_szdq() {
        Intent intent = new Intent(AddProductActivity.this, SelectProvinceActivity_.class);
        startActivityForResult(intent, 0);
    }

    @Click
    void iv_back() {
        finish();
    }

    /**
     * Fills the phone, region and address from the saved defaults. Setting the region ids into
     * model lets a product be sent without opening the region picker.
     */
    private void initText() {
        et_lxdh.setText(PrefsUtil.getString(this, "telphone"));
        tv_szdq.setText(PrefsUtil.getString(this, "default_area"));
        et_xxdz.setText(PrefsUtil.getString(this, "default_address"));

        model.setProvinceId(PrefsUtil.getString(this, "default_province_id"));
        model.setCityId(PrefsUtil.getString(this, "default_city_id"));
        model.setDistrictId(PrefsUtil.getString(this, "default_area_id"));

        // Index 4 to 5 is the final digit in both "KJ/m2" and "g/cm3", drawn as a half-size
        // superscript.
        SpannableString m2 = new SpannableString("KJ/m2");
        m2.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0.5f表示默认字体大小的一半
        m2.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_qkcj_unit.setText(m2);

        SpannableString m3 = new SpannableString("g/cm3");
        m3.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0.5f表示默认字体大小的一半
        m3.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_md_unit.setText(m3);
    }

    /**
     * Adds a watcher to each numeric field that removes a just-typed character breaking the
     * digits-with-two-decimals format. et_dlszl and et_hf also turn a leading "." into "0.", and
     * et_hf also clears values above 100.
     */
    private void initEvent() {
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
                // The selectionStart != 0 check skips the deletion when the cursor is at the
                // start, where selectionStart - 1 would be -1.
                if (selectionStart != 0 && !et_rz.getText().toString().isEmpty() && !isOnlyPointNumber(et_rz.getText().toString())) {
                    MyToast.showToast(AddProductActivity.this, "只能保留到小数点后两位");

                    // Removes the character before the cursor, for example "1.234" with the cursor
                    // at 5 becomes "1.23". The setText call runs this watcher again, but the
                    // trimmed text matches, so it stops there.
                    s.delete(selectionStart - 1, selectionEnd);
                    et_rz.setText(s);
                    return;
                }


            }
        });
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
                if (selectionStart != 0 && !et_qkcj.getText().toString().isEmpty() && !isOnlyPointNumber(et_qkcj.getText().toString())) {
                    MyToast.showToast(AddProductActivity.this, "只能保留到小数点后两位");

                    s.delete(selectionStart - 1, selectionEnd);
                    et_qkcj.setText(s);
                    return;
                }


            }
        });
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
                if (selectionStart != 0 && !et_lsqd.getText().toString().isEmpty() && !isOnlyPointNumber(et_lsqd.getText().toString())) {
                    MyToast.showToast(AddProductActivity.this, "只能保留到小数点后两位");

                    s.delete(selectionStart - 1, selectionEnd);
                    et_lsqd.setText(s);
                    return;
                }


            }
        });
        et_dlszl.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing "." alone becomes "0.", and the cursor moves to the end. The new text
                // starts with "0", so the nested call from setText leaves it alone.
                if (!et_dlszl.getText().toString().isEmpty() && et_dlszl.getText().toString().startsWith(".")) {
                    et_dlszl.setText("0.");
                    et_dlszl.setSelection(et_dlszl.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_dlszl.getSelectionStart();
                selectionEnd = et_dlszl.getSelectionEnd();

                // There is no selectionStart check here, unlike the other fields. The leading-dot
                // rewrite above means a lone "." is never seen at this point.
                if (!et_dlszl.getText().toString().isEmpty() && !isOnlyPointNumber(et_dlszl.getText().toString())) {
                    MyToast.showToast(AddProductActivity.this, "只能保留到小数点后两位");

                    s.delete(selectionStart - 1, selectionEnd);
                    et_dlszl.setText(s);
                    return;
                }


            }
        });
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

                if (selectionStart != 0 && !et_wqqd.getText().toString().isEmpty() && !isOnlyPointNumber(et_wqqd.getText().toString())) {
                    MyToast.showToast(AddProductActivity.this, "只能保留到小数点后两位");

                    s.delete(selectionStart - 1, selectionEnd);
                    et_wqqd.setText(s);
                    return;
                }


            }
        });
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
                if (selectionStart != 0 && !et_wqml.getText().toString().isEmpty() && !isOnlyPointNumber(et_wqml.getText().toString())) {
                    MyToast.showToast(AddProductActivity.this, "只能保留到小数点后两位");

                    s.delete(selectionStart - 1, selectionEnd);
                    et_wqml.setText(s);
                    return;
                }


            }
        });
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
                if (selectionStart != 0 && !et_md.getText().toString().isEmpty() && !isOnlyPointNumber(et_md.getText().toString())) {
                    MyToast.showToast(AddProductActivity.this, "只能保留到小数点后两位");

                    s.delete(selectionStart - 1, selectionEnd);
                    et_md.setText(s);
                    return;
                }


            }
        });
        et_hf.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After the leading-dot rewrite the text parses as a float ("0." gives 0). "100"
                // is kept and "101" is cleared with a toast.
                if (!et_hf.getText().toString().isEmpty()) {
                    if (et_hf.getText().toString().startsWith(".")) {
                        et_hf.setText("0.");
                        et_hf.setSelection(et_hf.getText().toString().length());
                    }
                    if (Float.parseFloat(et_hf.getText().toString()) > 100) {
                        et_hf.setText("");
                        MyToast.showToast(AddProductActivity.this, "数值不能超过百，请重新输入");

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_hf.getSelectionStart();
                selectionEnd = et_hf.getSelectionEnd();

                // Same two-decimal trim as the other fields; for example "12.345" drops its last
                // digit.
                if (!et_hf.getText().toString().isEmpty() && !isOnlyPointNumber(et_hf.getText().toString())) {
                    MyToast.showToast(AddProductActivity.this, "只能保留到小数点后两位");

                    s.delete(selectionStart - 1, selectionEnd);
                    et_hf.setText(s);
                    return;
                }


            }
        });
    }

    /**
     * 判断是否是保留小数点后两位的数字
     */
    public static boolean isOnlyPointNumber(String number) {
        // Needs at least one digit before an optional dot and at most two after it. "12", "12."
        // and "12.34" match; "12.345", ".5" and "" do not.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // init already registers, so the check stops a second registration when the activity comes
        // back to the front.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

}
