/*
 * Lets the user create or edit an enterprise showcase made of a cropped main photo, up to three
 * gallery images, a set of linked products, an area chosen on another screen, and several text
 * fields. When type is "2" the form is filled from the server. Otherwise it starts empty. The
 * gallery and product lists end with a DEFAULT_ADD entry that the adapters show as an "add" tile.
 * The list-changing code removes and re-adds that entry so it stays last. The main photo is
 * uploaded as soon as it is cropped. Gallery images are uploaded only on submit: tv_send
 * validates, okhttpUpload posts the local files, and the main-thread handler then calls send() to
 * post the whole form. A success screen opened for result 8634 makes this activity finish with
 * 8634 as well.
 */
package com.lorlerix.bst.activity.home.enterprise;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.activity.mine.ProductDetailActivity_;
import com.lorlerix.bst.activity.search.SubmitSuccessActivity_;
import com.lorlerix.bst.adapter.QysImageAdapter;
import com.lorlerix.bst.adapter.QysProductAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.model.EnterpriseDetailModel;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.BitmapHelper;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.UploadUtil;
import com.lorlerix.cameralibrary.CameraActivity;
import com.lorlerix.common.CmlRequestBody;
import com.lorlerix.common.Global;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.CameraPhotoUtil;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.util.FileUtil;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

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
 * 加入企业秀
 */
@EActivity(R.layout.activity_enter_enterprise)
public class EnterEnterpriseActivity extends BaseActivity {
    /**
     * Request codes for starting other screens. Gallery slot positions (0 to 2) are also used as
     * request codes when a single slot is replaced, so onActivityResult tells results apart mostly
     * by result code.
     */
    static final int ADD_PHOTO = 2001;
    static final int ADD_MAIN_PHOTO = 2521;
    static final int ADD_PRODUCT = 2221;
    /**
     * Placeholder entry for the "add" tile. It sits in images as a string and in productsModels as
     * the imageJson of productsModel.
     */
    public static final String DEFAULT_ADD = "DEFAULT_ADD";
    @ViewById
    RecyclerView recycler;
    @ViewById
    RecyclerView recycler_product;
    @ViewById
    ImageView iv_main_photo, iv_back;
    @ViewById
    EditText et_name, et_address, et_intro, et_jyfw, tv_tel, tv_contact;
    @ViewById
    RelativeLayout ll_image;
    @ViewById
    TextView tv_text_size, tv_zt, tv_area, tv_title;
    /**
     * type "2" means edit an existing showcase with this id; "1" means create a new one.
     */
    @Extra
    String id, type;
    /**
     * images holds gallery entries (server URLs or local paths) plus at most one DEFAULT_ADD.
     * uploadImages collects the local paths that tv_send must upload.
     */
    List<String> images = new ArrayList<>(), uploadImages = new ArrayList<>();
    List<SendSupplyModel> productsModels = new ArrayList<>();
    private EnterpriseDetailModel commpanyShowModel;
    Uri fileUri;
    Uri fileCropUri;
    /**
     * headStr is the uploaded main-photo URL, and stays "" until an upload succeeds. imgStr
     * collects gallery URLs with a leading comma per item and is tidied in send().
     */
    String headStr = "", imgStr = "";
    String productId;
    StringBuilder product = new StringBuilder();
    /**
     * Holds the province, city and district ids that send() posts, filled either by the area
     * picker or by setShowDetail.
     */
    PcdModel model = new PcdModel();
    private QysImageAdapter mAdapter;
    private QysProductAdapter productAdapter;
    /**
     * The single "add" tile instance in productsModels. It is removed by identity before
     * submitting and re-added afterwards, so it must not be replaced by a copy.
     */
    private SendSupplyModel productsModel;
    private PopupWindow popupWindow;
    /**
     * Kept as a field so the failure callback can put its description into the error message.
     */
    private Request.Builder request;

    /**
     * initView runs before the adapters are built. For create mode it already puts the product
     * tile into the list the product adapter will wrap. For edit mode the detail request is
     * asynchronous, so its callback runs after both adapters exist.
     */
    @AfterViews
    void init() {
        hideState();
        EventBusUtil.register(this);
        initEvent();
        initView();
        initImageAdapter();
        initProductAdapter();
    }

    private void initView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_main_photo.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];
        // Sizes the main photo as a square one quarter of the screen width minus 108 px of
        // margins, for example (1080 - 108) / 4 = 243 px.
        params.width = (screen_width - 108) / 4;
        params.height = params.width;
        iv_main_photo.setLayoutParams(params);
        iv_back.setImageResource(R.mipmap.join_qiyexiu_close);

        ll_image.setPadding(30, 30, 30, 30);

        // Edit mode loads the saved showcase. Create mode only seeds the product list with the add
        // tile, because the gallery tile is added in initImageAdapter.
        if (type.equals("2")) {
            getShowDetail();
            tv_title.setText("修改企业秀");
        } else {
            tv_title.setText("加入企业秀");
            productsModel = new SendSupplyModel();
            productsModel.setImageJson(DEFAULT_ADD);
            productsModels.add(productsModel);
        }

    }

    /**
     * Shows a loading dialog, fetches the showcase by id, and hands the model to setShowDetail. On
     * failure it only hides the dialog, leaving the form empty.
     */
    private void getShowDetail() {
        showDialogLoading();
        APIManager.getInstance().enterprise_show_detail(this, id, new APIManager.APIManagerInterface.common_object<EnterpriseDetailModel>() {
            @Override
            public void Success(Context mContext, EnterpriseDetailModel model) {
                hideProgressDialog();
                commpanyShowModel = model;
                setShowDetail();
            }

            @Override
            public void Failure(Context mContext, JSONObject object) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Copies the fetched showcase into the lists and fields. headStr takes the existing cover, so
     * the main-photo check in tv_send passes without a new upload. The area ids go into model, so
     * the area need not be picked again.
     */
    private void setShowDetail() {
        images.clear();
        images.addAll(commpanyShowModel.getOtherImage());
        // The add tile is shown only while fewer than three gallery images exist.
        if (images.size() < 3) {
            images.add(DEFAULT_ADD);
        }

        // In edit mode the product list is still empty here (initView added no tile), so the
        // fetched products come first and the tile last.
        productsModels.addAll(commpanyShowModel.getList());
        productsModel = new SendSupplyModel();
        productsModel.setImageJson(DEFAULT_ADD);
        productsModels.add(productsModel);
        headStr = commpanyShowModel.getCover();
        tv_zt.setVisibility(View.VISIBLE);
        ImageUtils.setImageUrlDefaultPlaceholder(this, iv_main_photo, commpanyShowModel.getCover());
        et_name.setText(commpanyShowModel.getName());
        tv_area.setText(commpanyShowModel.getProvince() + commpanyShowModel.getCity() + commpanyShowModel.getArea());
        et_address.setText(commpanyShowModel.getAddress());
        tv_tel.setText(commpanyShowModel.getTelphone());
        tv_contact.setText(commpanyShowModel.getLink());
        et_jyfw.setText(commpanyShowModel.getRange());
        et_intro.setText(commpanyShowModel.getProfile());
        model.setProvinceId(commpanyShowModel.getProvinceId());
        model.setCityId(commpanyShowModel.getCityId());
        model.setDistrictId(commpanyShowModel.getAreaId());
        productAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();

    }

    void initProductAdapter() {
        productAdapter = new QysProductAdapter(this, productsModels, R.layout.item_add_image_feedback);
        recycler_product.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_product.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The add tile opens the product picker and passes the current list, tile
                // included, under "PRODUCT_DELETE". The result comes back through the ADD_PRODUCT
                // branch of onActivityResult. Other tiles open that product's detail page.
                if (productsModels.get(position).getImageJson().equals(DEFAULT_ADD)) {
                    productsModels.contains(productsModel);
                    Intent intent = new Intent(EnterEnterpriseActivity.this, SelectProductActivity_.class);
                    intent.putParcelableArrayListExtra("PRODUCT_DELETE", (ArrayList<? extends Parcelable>) productsModels);
                    startActivityForResult(intent, ADD_PRODUCT);
                } else {
                    ProductDetailActivity_.intent(EnterEnterpriseActivity.this).id(productsModels.get(position).getId()).start();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Only type "1" gets the gallery add tile here. In edit mode setShowDetail adds it once the
     * images have loaded.
     */
    void initImageAdapter() {
        if (type.equals("1") && images.size() < 3) {
            images.add(DEFAULT_ADD);
        }
        mAdapter = new QysImageAdapter(this, images, R.layout.item_add_image_feedback);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The add tile asks for new images (ADD_PHOTO). A filled tile passes its own
                // position, so the chosen image replaces that slot.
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

    @Click
    void iv_main_photo() {
        showPhotoPopupWindow(ADD_MAIN_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Area picker result, started by ll_address with request code 0. It is recognised by
        // result code 1 because a camera result for slot 0 also arrives with request code 0, but
        // with result code 101.
        if (resultCode == 1 && requestCode == 0) {
            model = data.getParcelableExtra("area");
            tv_area.setText(model.getProvinceName() + model.getCityName() + model.getDistrictName());
        } else if (requestCode == 9162 && resultCode == RESULT_OK) {
            // Main photo from the camera or the album (request 9162). An album pick returns a Uri
            // in data. A camera shot returns no data, or no Uri, and has already been written to
            // fileUri.
            if (data != null && data.getData() != null) {
                // 获取到用户所选图片的Uri
                beginCrop(data.getData());
            } else {
                //照相结果
                beginCrop(fileUri);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Crop.REQUEST_CROP is handled for any result code, so handleCrop decides between
            // success, error, and a silent cancel.
            handleCrop(resultCode, data);
        } else if (resultCode == 101) {
            // CameraActivity reports a captured image with result code 101 and its file path in
            // "path".
            String path = data.getStringExtra("path");
            // Adding replaces the trailing tile with the new path and re-adds the tile only if
            // fewer than three images result. For example, [a, ADD] becomes [a, p, ADD], while [a,
            // b, ADD] becomes [a, b, p].
            if (requestCode == ADD_PHOTO) {
                images.remove(DEFAULT_ADD);
                images.add(path);
                if (images.size() < 3) {
                    images.add(DEFAULT_ADD);
                }

                mAdapter.notifyDataSetChanged();
            } else {
                // The request code here is the slot position, so the int overload removes by index
                // and the new path is inserted at the same index.
                images.remove(requestCode);
                images.add(requestCode, path);
                mAdapter.notifyDataSetChanged();
            }

        } else if (resultCode == ADD_PRODUCT) {
            // The tile is taken off first so the picked products land before it. Then only entries
            // whose isDel() flag is set are appended, and the tile is put back last.
            productsModels.remove(productsModel);
            List<SendSupplyModel> list = data.getParcelableArrayListExtra("PRODUCT");
            for (SendSupplyModel model : list) {
                if (model.isDel()) {
                    productsModels.add(model);
                }
            }
            productsModels.add(productsModel);
            productAdapter.notifyDataSetChanged();
        } else if (resultCode == 8634 && requestCode == 8634) {
            // The success screen was started with request code 8634 from send(). Passing the code
            // up tells this activity's caller that the showcase was submitted.
            setResult(8634);
            finish();
        }
    }

    /**
     * type 1 means camera and 2 means album. pos is ADD_MAIN_PHOTO, ADD_PHOTO or a slot index.
     * Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted. Otherwise both are requested under
     * code 7 and nothing is opened on this tap.
     */
    void takePhoto(int type, int pos) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            if (type == 1) {
                camera(pos);
            } else {
                photo(pos);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 7);
        }
    }

    /**
     * The main photo uses the system camera, which writes to the new fileUri. The 9162 branch then
     * crops that file. Gallery photos use CameraActivity in capture-only mode with pos as the
     * request code, and its result arrives with result code 101.
     */
    void camera(int pos) {
        if (pos == ADD_MAIN_PHOTO) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = CameraPhotoUtil.getOutputMediaFileUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, 9162);
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("type", "ONLY_CAPTURE");
            startActivityForResult(intent, pos);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The main photo comes from the system image picker under request 9162 and is cropped
     * afterwards. Gallery images use the multi-photo picker, whose callback edits images directly
     * instead of going through onActivityResult.
     */
    void photo(int pos) {
        if (pos == ADD_MAIN_PHOTO) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 9162);
        } else {
            // When adding, the limit fills up to three images. With [a, ADD] the size is 2, so 4 -
            // 2 = 2 more may be picked, giving three once the tile is dropped. Replacing a slot
            // allows one picture.
            new PhotoPickConfig.Builder(EnterEnterpriseActivity.this)
                    .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                    .maxPickSize(pos == ADD_PHOTO ? 4 - images.size() : 1)
                    .showCamera(false)
                    .setOriginalPicture(true)
                    .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                        @Override
                        public void onResult(PhotoResultBean result) {
                            if (result.getPhotoLists() != null && !result.getPhotoLists().isEmpty()) {
                                if (pos == ADD_PHOTO) {
                                    images.remove(DEFAULT_ADD);
                                    images.addAll(result.getPhotoLists());
                                    if (images.size() < 3) {
                                        images.add(DEFAULT_ADD);
                                    }

                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // The replaced slot is removed by index before the tile is
                                    // removed, so pos still points at the right element. The picks
                                    // are then inserted at pos, and the tile comes back only if
                                    // under three images remain.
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
                    })
                    .build();
        }
    }

    /**
     * Each crop writes to a fresh output Uri. aspect_x and aspect_y of 1 ask CropImageActivity for
     * a square, and the result returns under Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        fileCropUri = CameraPhotoUtil.getOutputMediaFileUri();
        Intent intent = new Intent();
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileCropUri);
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        intent.setClass(this, CropImageActivity.class);
        startActivityForResult(intent, Crop.REQUEST_CROP);
    }

    /**
     * On success the cropped file is shown, compressed, and uploaded in the background. A cancel
     * (neither OK nor RESULT_ERROR) leaves the previous main photo in place.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            fileUri = Crop.getOutput(result);
            ImageUtils.setImageUrlDefaultHead(this, iv_main_photo, fileUri.getPath());
            tv_zt.setVisibility(View.VISIBLE);
            File compressedImageFile = new File(BitmapHelper.compressImage(FileUtil.getPath(this, fileUri)));
            upLoadImage(compressedImageFile.getPath());
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the blocking upload on a new thread. The "url" field of the JSON reply becomes headStr.
     * Any failure, including an unparsable reply, sets headStr back to "". That makes tv_send ask
     * for a main photo again, and the preview is reset on the UI thread.
     */
    public void upLoadImage(String filesrc) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filesrc);
                file.length();
                String urlStr = Global.HeaderHOST + "common/upload";
                String params = null;
                String result = UploadUtil.uploadFile(file, urlStr, params);
                try {
                    JSONObject object = new JSONObject(result);
                    headStr = object.getString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                    headStr = "";
                    // 界面只能在主线程更新
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast(EnterEnterpriseActivity.this, "主图上传失败");
                            iv_main_photo.setImageResource(R.mipmap.zhutu);
                            tv_zt.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Opens a full-screen bottom sheet with camera and album choices. pos is passed unchanged to
     * takePhoto. The window behind is dimmed to 0.5 alpha, and each way of closing the sheet
     * restores full alpha.
     */
    private void showPhotoPopupWindow(final int pos) {
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo, null, false);
        popupWindow = new PopupWindow(popupWindow_view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        // 点击外面的控件也可以使得PopUpWindow dimiss
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        TextView view1 = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        final TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        final TextView tv_huan = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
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
        final TextView tv_xiangce = (TextView) popupWindow_view.findViewById(R.id.tv_xiangce);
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
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Also covers dismissals the click handlers don't see, such as a touch outside or the back
        // key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//0.0-1.0
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Posted by the adapters' close buttons. Type 0 removes a gallery entry and makes sure an add
     * tile exists again. Type 1 removes a product entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        if (event.type == 0) {
            images.remove(event.pos);
            if (!images.contains(DEFAULT_ADD)) {
                images.add(DEFAULT_ADD);
            }
            mAdapter.notifyDataSetChanged();
        } else if (event.type == 1) {
            productsModels.remove(event.pos);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传企业秀
     */
    @Click
    void tv_send() {
        // Checks run in order and the first empty field stops submission with its own message.
        // headStr is "" until the main photo has uploaded or was loaded in edit mode.
        if (headStr.equals("")) {
            MyToast.showToast(this, "请选择主图");
        } else if (et_name.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入公司名称");
        } else if (tv_area.getText().toString().equals("")) {
            MyToast.showToast(this, "请选择所在地区");
        } else if (et_address.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入详细地址");
        } else if (tv_tel.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入联系电话");
        } else if (tv_contact.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入联系人");
        } else if (et_jyfw.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入经营范围");
        } else if (et_intro.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入公司简介");
        } else {
            // The tile is removed before building the upload lists and is restored only on failure
            // paths.
            images.remove(DEFAULT_ADD);
            imgStr = "";
            if (images.size() == 0) {
                send();
            } else {
                uploadImages.clear();
                for (String str : images) {
                    // Entries containing "http" that Global.isImageUri accepts are treated as
                    // already hosted and go straight into imgStr. Every other entry is a local
                    // path that must be uploaded first.
                    if (str.indexOf("http") != -1 && Global.isImageUri(str)) {
                        imgStr = imgStr + "," + str;
                    } else {
                        uploadImages.add(str);
                    }
                }
                if (uploadImages.size() != 0) {
                    // The upload is asynchronous. The handler's case 2 appends the returned URL
                    // and then calls send().
                    okhttpUpload(uploadImages, Global.HeaderHOST + "common/upload");
                } else {
                    send();
                }
            }
        }
    }

    /**
     * Builds the comma lists and posts the form. productsModel is removed by identity so the add
     * tile's id is not sent. The Failure callback puts both tiles back so the user can edit and
     * retry.
     */
    void send() {
        productsModels.remove(productsModel);
        productId = "";
        product.delete(0, product.length());
        if (!imgStr.equals("")) {
            // Tidies the leading-comma format. For example, ",u1" followed by ",u2" from the
            // upload gives ",u1,u2", and stripping the first comma leaves "u1,u2". Doubled commas
            // are collapsed first.
            imgStr = imgStr.replaceAll(",,", ",");
            if (imgStr.startsWith(",")) {
                imgStr = imgStr.substring(1, imgStr.length());
            }
            if (imgStr.endsWith(",")) {
                imgStr = imgStr.substring(0, imgStr.length() - 1);
            }
        }
        // Joins product ids with commas and drops the trailing one. For example, ids 5 and 7
        // become "5,7," and then "5,7". With no products productId stays "".
        if (productsModels.size() != 0) {
            for (SendSupplyModel model : productsModels) {
                product.append(model.getId());
                product.append(",");
            }
            productId = product.toString();
            productId = productId.substring(0, productId.length() - ",".length());
        }
        showDialogLoading();
        APIManager.getInstance().addEnterpriseShow(this, id, headStr, imgStr, et_name.getText().toString(), model.getProvinceId(), model.getCityId(),
                model.getDistrictId(), tv_contact.getText().toString(), et_address.getText().toString(), tv_tel.getText().toString(), et_jyfw.getText().toString(),
                et_intro.getText().toString(), productId, new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context mContext, Object object) {
                        hideProgressDialog();
                        // The success screen's result 8634 is handled in onActivityResult, which
                        // closes this activity too.
                        SubmitSuccessActivity_.intent(EnterEnterpriseActivity.this).startForResult(8634);
                    }

                    @Override
                    public void Failure(Context mContext, JSONObject object) {
                        hideProgressDialog();
                        if (images.size() < 3) {
                            images.add(DEFAULT_ADD);
                        }
                        productsModels.add(productsModel);
                        mAdapter.notifyDataSetChanged();
                        productAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Compresses every local path into a copy under the external download directory. All copies go
     * into one multipart form with several parts named "file". The body wrapper reports progress
     * as type 3 messages, and the outcome comes back as type 1 (failure) or type 2 (reply body).
     */
    void okhttpUpload(List<String> list, String url) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String str : list) {
            String path = Environment.getExternalStorageDirectory() + "/download/" + str + ".jpg";
            String compressPath = ImageUtils.compressImage(str, path);
            File file = new File(compressPath);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        request = new Request.Builder()
                .url(url)
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        sendMessage(3, current, total, "");
                    }
                });


        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .build();
        mOkHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(1, 0, 0, request.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failed HTTP status and a network error both end in case 1 of the handler.
                if (response.isSuccessful() && response != null && response.body() != null) {
                    sendMessage(2, 0, 0, response.body().string());
                } else {
                    sendMessage(1, 0, 0, response.body().string());
                }
            }
        });
    }

    /**
     * Forwards upload events from OkHttp's background threads to the main-thread handler. Byte
     * counts are cast to int for arg1 and arg2, and the text travels in a Bundle under "msg".
     */
    public void sendMessage(int type, long currentBytes, long totalBytes, String msg) {
        Bundle b = new Bundle();
        b.putString("msg", msg);
        Message message = Message.obtain();
        message.what = type;
        message.arg1 = (int) currentBytes;
        message.arg2 = (int) totalBytes;
        message.obj = b;
        handler.sendMessage(message);
    }

    /**
     * Created at field initialisation on the main thread, so handleMessage runs on the main looper
     * and may touch views and lists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = (Bundle) msg.obj;
            String request = b.getString("msg");
            switch (msg.what) {
                // On failure the gallery is reset to just the add tile and imgStr is cleared, so
                // the user must pick the images again.
                case 1:
                    hideProgressDialog();
                    MyToast.showToast(EnterEnterpriseActivity.this, "上传失败");
                    images.clear();
                    images.add(DEFAULT_ADD);
                    imgStr = "";
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    try {
                        JSONObject object = new JSONObject(request);
                        // Appends the reply's "url" with a leading comma, matching the format
                        // send() tidies.
                        imgStr += "," + object.getString("url");
                        mProgressDialog.dismiss();
                        send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Progress updates the loading text with the current value from arg1. The total in
                // arg2 is read but not shown.
                case 3:
                    int current = msg.arg1;
                    int total = msg.arg2;
                    showBlackLoading("正在上传" + current + "%,请稍等");
                    break;
            }
        }
    };

    /**
     * Request code 0 is answered by the area branch of onActivityResult, which expects result code
     * 1 and a PcdModel under "area".
     */
    @Click
    void ll_address() {
        Intent intent = new Intent(this, SelectProvinceActivity_.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Only the intro watcher has an effect. The other four watchers have empty bodies.
     */
    private void initEvent() {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        tv_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the intro at 200 characters by cutting the text and moving the cursor to
                // the end. The setText call triggers this watcher again with at most 200
                // characters, so the cut happens only once.
                if (et_intro.getText().length() > 200) {
                    et_intro.setText(et_intro.getText().toString().substring(0, 200));
                    et_intro.setSelection(et_intro.getText().length());
                }
                tv_text_size.setText(et_intro.getText().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Pairs with the EventBus registration in init, so close events stop reaching a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Leaves without saving. Any main photo already uploaded stays on the server.
     */
    @Click
    void iv_back() {
        finish();
    }
}
