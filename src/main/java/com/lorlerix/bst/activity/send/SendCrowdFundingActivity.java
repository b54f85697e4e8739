/*
 * Collects the fields of a product listing, its media and up to three quantity-price tiers, and
 * publishes it through APIManager, optionally pre-filled from one of two edit models passed as
 * extras. Media enters through a bottom popup that leads to the camera, a multi-photo picker or a
 * video picker, and every result lands in the shared images list that the adapter draws. On send,
 * tv_send validates the form and splits images into hosted URLs and local files. It then uploads
 * the local files with OkHttp, and the Handler turns the upload reply into headStr or videoStr on
 * the main thread before send() calls the publish API. Text watchers keep the numeric parameter
 * fields to at most two decimal places.
 */
package com.lorlerix.bst.activity.send;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.activity.common.SelectVideoActivity_;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyActivity_;
import com.lorlerix.bst.adapter.AddImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.bst.model.SendDiscountsBuyModel;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.view.QuickSendPop;
import com.lorlerix.cameralibrary.CameraActivity;
import com.lorlerix.common.CmlRequestBody;
import com.lorlerix.common.Global;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.util.TimeUtil;
import com.lorlerix.common.widget.BottomMenuDialog;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_send_crowd_funding)
public class SendCrowdFundingActivity extends BaseActivity {
    @ViewById
    LinearLayout ll_main;
    @ViewById
    TextView tv_send;
    @ViewById
    TextView tv_md_unit;
    @ViewById
    TextView tv_qkcj_unit;
    @ViewById
    TextView tv_quick_send;
    @ViewById
    EditText et_pm;
    @ViewById
    EditText et_cs;
    @ViewById
    EditText et_ph;
    @ViewById
    EditText et_wgys;
    @ViewById
    EditText et_xxdz;
    @ViewById
    EditText et_lxdh;
    @ViewById
    EditText et_md;
    @ViewById
    EditText et_qkcj;
    @ViewById
    RecyclerView recycler_photo;
    @ViewById
    EditText et_rz;
    @ViewById
    EditText et_lsqd;
    @ViewById
    EditText et_dlszl;
    @ViewById
    EditText et_wqml;
    @ViewById
    EditText et_wqqd;
    @ViewById
    EditText et_hf;
    @ViewById
    ImageView iv_add;
    @ViewById
    TextView tv_pz;
    @ViewById
    TextView tv_sj;
    @ViewById
    TextView tv_szdq;
    @ViewById
    EditText et_num1;
    @ViewById
    EditText et_price1;
    @ViewById
    EditText et_num2;
    @ViewById
    EditText et_price2;
    @ViewById
    EditText et_num3;
    @ViewById
    EditText et_price3;

    /**
     * Built in initImage over the same images list, so code here changes images and then calls
     * notifyDataSetChanged to redraw.
     */
    private AddImageAdapter addImageAdapter;
    private BottomMenuDialog mBottomMenuPzDialog;
    /**
     * Holds the media popup while it is open; each option and the outside tap set it back to null
     * after dismissing.
     */
    private PopupWindow popupWindow;
    /**
     * time is the yyyy-MM-dd text shown in tv_sj; endTime is TimeUtil's value for the end of that
     * day and is sent to the API as the deadline.
     */
    private String time, endTime;
    /**
     * Kept as fields so the asynchronous OkHttp callback can still read request when it reports a
     * failure.
     */
    private Request.Builder request;
    private MultipartBody.Builder builder;
    /**
     * pzName and pzId come either from the edit model or from the tv_pz menu, and both are passed
     * to the publish call.
     */
    String pzName;
    /**
     * Province, city and district ids for the area; replaced whole by the PcdModel that the area
     * picker returns.
     */
    PcdModel model = new PcdModel();
    /**
     * Both lists are emptied and rebuilt on every tap of tv_send, and priceCountJson is what the
     * publish call receives.
     */
    List<DiscountsBuyModel.PriceCountJsonBean> priceCounts = new ArrayList<>();
    JSONArray priceCountJson = new JSONArray();
    /**
     * Mixed list of local file paths and http URLs in display order; a video picked through the
     * popup or taken with the camera clears it and becomes its only entry.
     */
    List<String> images = new ArrayList<>();
    /**
     * The entries of images that are not http URLs, gathered in tv_send and uploaded in one
     * multipart request.
     */
    List<String> uploadImages = new ArrayList<>();
    /**
     * Comma-joined image URLs, built with a leading comma per entry and tidied in send() before
     * publishing; videoStr holds at most one video URL.
     */
    String headStr = "";
    String videoStr = "";

    /**
     * Used both as a request code and as the slot value meaning append; item positions are 0 to 2,
     * far below 2001, so they never clash with it.
     */
    static final int ADD_PHOTO = 2001;
    static final int SELECT_VEDIO = 2002;
    /**
     * 0 when the media being added is images and 1 when it is video; it picks the upload media
     * type and whether the returned URL goes to headStr or videoStr.
     */
    int mType;
    String pzId;
    /**
     * Only set when editing from discountsBuyModel, so a post from sendSupplyModel or a blank form
     * sends it unset.
     */
    String crowdId;
    /**
     * Written in send() with the strings last handed to the publish call.
     */
    String oldHeader = "";
    String oldVideo = "";
    /**
     * Cleared in onDestroy so an upload reply that arrives after the screen is closed does not
     * start a publish.
     */
    boolean isUpload = true;
    /**
     * At most one extra drives the prefill: discountsBuyModel is checked first and sendSupplyModel
     * only when it is null.
     */
    @Extra
    SendDiscountsBuyModel discountsBuyModel;
    @Extra
    SendSupplyModel sendSupplyModel;

    /**
     * initImage must run before initView, because initView calls notifyDataSetChanged on the
     * adapter that initImage creates; registering on the event bus lets the adapter's close events
     * reach onCloseEvent.
     */
    @AfterViews
    void init() {
        EventBusUtil.register(this);
        hideState();
        initImage();
        initText();
        initEvent();
        initView();

    }

    /**
     * Fills contact and area fields from saved preferences first, then overwrites them with the
     * edit model when one was passed. With no extra, a fresh form still shows the stored phone,
     * area and address.
     */
    private void initView() {
        et_lxdh.setText(PrefsUtil.getString(this, "telphone"));
        tv_szdq.setText(PrefsUtil.getString(this, "default_area"));
        et_xxdz.setText(PrefsUtil.getString(this, "default_address"));
        model.setProvinceId(PrefsUtil.getString(this, "default_province_id"));
        model.setCityId(PrefsUtil.getString(this, "default_city_id"));
        model.setDistrictId(PrefsUtil.getString(this, "default_area_id"));
        // Editing an existing listing: the button text changes and every field, the area ids,
        // media and price tiers are copied from the model.
        if (discountsBuyModel != null) {
            tv_send.setText("重新发布");
            crowdId = discountsBuyModel.getId();
            pzId = discountsBuyModel.getType();
            pzName = discountsBuyModel.getTypeName();
            tv_pz.setText(discountsBuyModel.getTypeName());
            et_pm.setText(discountsBuyModel.getProductName());
            et_cs.setText(discountsBuyModel.getManufacturer());
            et_ph.setText(discountsBuyModel.getBrand());
            et_wgys.setText(discountsBuyModel.getColor());
            tv_szdq.setText(discountsBuyModel.getProvince() + discountsBuyModel.getCity() + discountsBuyModel.getArea());
            et_xxdz.setText(discountsBuyModel.getAddress());
            et_lxdh.setText(discountsBuyModel.getTelphone());
            et_rz.setText(discountsBuyModel.getDissolve());
            et_qkcj.setText(discountsBuyModel.getImpact());
            et_lsqd.setText(discountsBuyModel.getTensileStrength());
            et_dlszl.setText(discountsBuyModel.getElongation());
            et_wqqd.setText(discountsBuyModel.getBendingStrength());
            et_wqml.setText(discountsBuyModel.getFlexuralModulus());
            et_md.setText(discountsBuyModel.getDensity());
            et_hf.setText(discountsBuyModel.getAshContent());
            model.setProvinceId(discountsBuyModel.getProvinceId());
            model.setCityId(discountsBuyModel.getCityId());
            model.setDistrictId(discountsBuyModel.getAreaId());
            // This model carries images as a list, while sendSupplyModel carries them as one
            // comma-separated string.
            if (discountsBuyModel.getImageJson().size() != 0){
                images.addAll(discountsBuyModel.getImageJson());
                addImageAdapter.notifyDataSetChanged();
            }
            // The video is appended after any images, and the add button is hidden because a video
            // entry takes the place of further media.
            if (!discountsBuyModel.getVideoJson().equals("")) {
                images.add(discountsBuyModel.getVideoJson());
                iv_add.setVisibility(View.GONE);
            }
            if (images.size() >= 3) {
                iv_add.setVisibility(View.GONE);
            }
            // Tiers fill the boxes in order, first tier into the first pair; with zero tiers, or
            // more than three, no box is filled.
            if (discountsBuyModel.getPriceCountJson().size() == 1) {
                et_num1.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(0)).getCount());
                et_price1.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(0)).getPrice());
            } else if (discountsBuyModel.getPriceCountJson().size() == 2) {
                et_num1.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(0)).getCount());
                et_price1.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(0)).getPrice());
                et_num2.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(1)).getCount());
                et_price2.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(1)).getPrice());
            } else if (discountsBuyModel.getPriceCountJson().size() == 3) {
                et_num1.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(0)).getCount());
                et_price1.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(0)).getPrice());
                et_num2.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(1)).getCount());
                et_price2.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(1)).getPrice());
                et_num3.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(2)).getCount());
                et_price3.setText(((SendDiscountsBuyModel.PriceCountJsonBean) discountsBuyModel.getPriceCountJson().get(2)).getPrice());
            }
        } else if (sendSupplyModel != null){
            tv_send.setText("重新发布");
            pzId = sendSupplyModel.getType();
            pzName = sendSupplyModel.getTypeName();
            tv_pz.setText(sendSupplyModel.getTypeName());
            et_pm.setText(sendSupplyModel.getProductName());
            et_cs.setText(sendSupplyModel.getManufacturer());
            et_ph.setText(sendSupplyModel.getBrand());
            et_wgys.setText(sendSupplyModel.getColor());
            tv_szdq.setText(sendSupplyModel.getProvince() + sendSupplyModel.getCity() + sendSupplyModel.getArea());
            et_xxdz.setText(sendSupplyModel.getAddress());
            et_lxdh.setText(sendSupplyModel.getTelphone());
            et_rz.setText(sendSupplyModel.getDissolve());
            et_qkcj.setText(sendSupplyModel.getImpact());
            et_lsqd.setText(sendSupplyModel.getTensileStrength());
            et_dlszl.setText(sendSupplyModel.getElongation());
            et_wqqd.setText(sendSupplyModel.getBendingStrength());
            et_wqml.setText(sendSupplyModel.getFlexuralModulus());
            et_md.setText(sendSupplyModel.getDensity());
            et_hf.setText(sendSupplyModel.getAshContent());
            model.setProvinceId(sendSupplyModel.getProvinceId());
            model.setCityId(sendSupplyModel.getCityId());
            model.setDistrictId(sendSupplyModel.getAreaId());
            if (!sendSupplyModel.getImageJson().equals("")){
                // A string such as "a.jpg,b.jpg" becomes two entries appended to images in that
                // order.
                String[] image = sendSupplyModel.getImageJson().split(",");
                if (image != null){
                    List<String> list = Arrays.asList(image);
                    images.addAll(list);
                    if (images.size() >= 3) {
                        iv_add.setVisibility(View.GONE);
                    }
                    addImageAdapter.notifyDataSetChanged();
                }
            }
            // As in the branch above, a video entry hides the add button regardless of how many
            // images came before it.
            if (!sendSupplyModel.getVideoJson().equals("")){
                  images.add(sendSupplyModel.getVideoJson());
                  iv_add.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter shares the images list and gets 3 as its item limit; when editing, the model's
     * video cover is also handed over so the adapter can show it.
     */
    void initImage() {
        if (discountsBuyModel != null){
            addImageAdapter = new AddImageAdapter(this, images, R.layout.item_add_image, 3,
                    discountsBuyModel.getVideoCover());
        }else if (sendSupplyModel != null){
            addImageAdapter = new AddImageAdapter(this, images, R.layout.item_add_image, 3,
                    sendSupplyModel.getVideoCover());
        }else {
            addImageAdapter = new AddImageAdapter(this, images, R.layout.item_add_image, 3);
        }
        recycler_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_photo.setAdapter(addImageAdapter);
        // Tapping an item opens the media popup with that item's position, so whatever is chosen
        // replaces that item instead of appending.
        addImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                showPhotoPopupWindow(position);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Returns true for an empty string, so optional parameter fields may be left blank; a value
     * over 100000 or below zero shows a toast and returns false. For example "150000" fails and
     * "12.5" passes. Float.parseFloat throws NumberFormatException on text it cannot read.
     */
    boolean isParameter(String parameter) {
        boolean flag = true;
        if (!parameter.isEmpty()) {
            if (Float.parseFloat(parameter) > 100000) {
                MyToast.showToast(this, "参数不能大于十万");
                flag = false;
            } else if (Float.parseFloat(parameter) < 0) {
                MyToast.showToast(this, "参数不能小于0");
                flag = false;
            } else if (Float.parseFloat(parameter) < 0) {
                MyToast.showToast(this, "参数不能小于0");
                flag = false;
            }
        }
        return flag;
    }


    /**
     * pos is either an item index or ADD_PHOTO, and it is forwarded to takePhoto so the choice
     * either replaces that item or appends. The window behind is dimmed to half while the popup is
     * open.
     */
    private void showPhotoPopupWindow(int pos) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus may return null when no view holds focus, so the keyboard is only hidden
        // when a focused view exists.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        backgroundAlpha(0.5f);
        // Inflated without a parent because the view becomes the PopupWindow's own content.
        final View popupWindow_view = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        // The popup fills the screen and is focusable, so the back key and taps on its empty area
        // go to it instead of the form.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);//设置动画
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = popupWindow_view.findViewById(R.id.tv_huan);
        TextView tv_shipin = popupWindow_view.findViewById(R.id.tv_shipin);
        // The label reads "change image", the same text whether the popup was opened for an item
        // or for adding.
        tv_huan.setText("更换图片");
        // Each option starts its action first, then restores the window alpha and drops the popup
        // reference so a later open builds a new one.
        tv_paizhao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 1 is the camera; takePhoto still checks permissions before opening it.
                takePhoto(1, pos);
                //相机
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView tv_xiangce = popupWindow_view.findViewById(R.id.tv_xiangce);
        // Option 2 is the multi-photo picker.
        tv_xiangce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // Option 3 is the video picker.
        tv_shipin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto(3, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // Tapping the dim area of the full-screen content closes the popup; the null and isShowing
        // check skips the call if an option already dismissed it.
        popupWindow_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        // Covers dismissals not made by the listeners above, such as the back key, so the window
        // is never left dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window; 0.5f dims it behind a popup and 1f restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Index 1 opens the camera, 2 the photo picker and 3 the video picker, but only when both
     * camera and storage permissions are granted. Otherwise both are requested with request code 1
     * and the chosen action does not run, so the user has to pick again after granting.
     */
    void takePhoto(int index, int pos) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            if (index == 1){
                camera(pos);
            }else if (index == 2){
                // mType is set here for images (0), and when a picked video comes back (1), so that
                // the upload, and later the handling of the returned URL, treat the files right.
                mType = 0;
                photo(pos);
            }else if (index == 3){
              // The picked video comes back through onActivityResult under SELECT_VEDIO.
              Intent intent = new Intent(this,SelectVideoActivity_.class);
              startActivityForResult(intent,SELECT_VEDIO);
            }
        }else
        {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }

    /**
     * When appending, up to 3 minus the current count can be picked, so with one image shown the
     * picker allows two more; when replacing an item, exactly one. The callback then either
     * appends every picked path or swaps the item at pos for the first pick, and shows the add
     * button only while fewer than three items remain.
     */
    void photo(final int pos) {
        new PhotoPickConfig.Builder(this)
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(pos == ADD_PHOTO ? 3 - images.size() : 1)
                .showCamera(false)
                .setOriginalPicture(true)
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean result) {
                        // An empty or null pick list leaves images and the add button untouched.
                        if (result.getPhotoLists() != null && !result.getPhotoLists().isEmpty()) {
                            if (pos == ADD_PHOTO) {
                                images.addAll(result.getPhotoLists());
                                addImageAdapter.notifyDataSetChanged();
                            } else {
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
                    }
                }).build();
    }

    /**
     * The slot value is passed as the request code, so the result tells onActivityResult whether
     * to append (ADD_PHOTO) or replace the item at that index.
     */
    void camera(int pos) {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, pos);
    }

    /**
     * Branches on resultCode before requestCode: 1 comes with a PcdModel under "area" from the
     * area picker, 101 comes from the camera with a "path" and a "type". Anything else is treated
     * as a video pick only when the request code is SELECT_VEDIO and data is present. For example,
     * a photo taken from the popup of item 1 returns 101 with type 0 and request code 1, so
     * images[1] is replaced.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            // The returned model replaces the earlier one entirely, so its ids are the ones later
            // sent to the API.
            model = data.getParcelableExtra("area");
            tv_szdq.setText(model.getProvinceName() + model.getCityName() + model.getDistrictName());
        } else if (resultCode == 101) {
            String path = data.getStringExtra("path");
            int type = data.getIntExtra("type", 0);
            // The camera's type becomes the media type for the next upload.
            mType = type;
            if (type == 0) {
                if (requestCode == ADD_PHOTO) {
                    images.add(path);
                    addImageAdapter.notifyDataSetChanged();
                } else {
                    // requestCode doubles as the item index here, because camera() was started
                    // with the slot as its request code.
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
                images.clear();
                images.add(path);
                addImageAdapter.notifyDataSetChanged();
                iv_add.setVisibility(View.GONE);
            }
        }else if (requestCode == SELECT_VEDIO){
            if (data != null){
                mType = 1;
                String path = data.getStringExtra("path");
                images.clear();
                images.add(path);
                addImageAdapter.notifyDataSetChanged();
                iv_add.setVisibility(View.GONE);
            }
        }
    }

    void okhttpUpload(List<String> list, String url, int type) {
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String fileList : list) {
            if (type == 0) {
                String targetPath = Environment.getExternalStorageDirectory() + "/download/" + fileList + ".jpg";
                String compressImage = ImageUtils.compressImage(fileList, targetPath);
                File files = new File(compressImage);
                builder.addFormDataPart("file", files.getName(), RequestBody.create(MediaType.parse("image/*"), files));
            } else {
                File files = new File(fileList);
                builder.addFormDataPart("file", files.getName(), RequestBody.create(MediaType.parse("video/*"), files));
            }

        }
        // CmlRequestBody wraps the form to report write progress; each report is forwarded as
        // message 3 so the main thread can update the loading text.
        request = new Request.Builder()
                .url(url)
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        sendMessage(3, current, total, "");
                    }
                });
        // A new client is built for every upload, with connect, read and write timeouts of
        // Global.TIMEOUT seconds.
        final OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .build();
        // OkHttp calls these callbacks on its own thread, so they only post messages to handler
        // and never touch views directly. A failure posts message 1 and a successful reply posts
        // message 2 carrying the body text.
        okHttpClient.newCall(request.build()).enqueue(new okhttp3.Callback() {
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

    /**
     * Packs a result for the handler: what is 1 for failure, 2 for success and 3 for progress;
     * current and total are cast to int into arg1 and arg2, and msg travels in a Bundle under
     * "msg".
     */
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

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can safely change views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = (Bundle) msg.obj;
            String request = data.getString("msg");
            switch (msg.what) {
                // Upload failed: the send button is enabled again and all media plus both URL
                // strings are cleared, so the user must add the media again before retrying.
                case 1:
                    hideProgressDialog();
                    tv_send.setEnabled(true);
                    MyToast.showToast(SendCrowdFundingActivity.this, "上传失败");
                    images.clear();
                    headStr = "";
                    videoStr = "";
                    iv_add.setVisibility(View.VISIBLE);
                    addImageAdapter.notifyDataSetChanged();
                    break;
                // The reply's "url" field is appended to headStr with a leading comma for images,
                // or replaces videoStr for a video, and the other string is emptied before send()
                // publishes.
                case 2:
                    JSONObject json = null;
                    try {
                        json = new JSONObject(request);
                        if (mType == 0) {
                            headStr += "," + json.getString("url");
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
                // Shows arg1 followed by a percent sign in the loading text.
                case 3:
                    int current = msg.arg1;
                    int total = msg.arg2;
                    showBlackLoading("正在上传" + current + "%,请稍等");
                    break;
            }
        }
    };

    /**
     * Runs on the main thread; only events with type 3 are handled, removing the item at event.pos
     * and showing the add button again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        if (event.type == 3) {
            images.remove(event.pos);
            addImageAdapter.notifyDataSetChanged();
            iv_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ADD_PHOTO passed as the slot makes any choice in the popup append instead of replace.
     */
    @Click
    void iv_add() {
        showPhotoPopupWindow(ADD_PHOTO);
    }

    /**
     * Rebuilds the tiers from rows where both price and count are filled, then runs the checks in
     * order and stops at the first one that fails, with a toast. Counts must rise across filled
     * rows: 10, 50, 100 passes, while 50 then 10 fails. Only when every check passes does it
     * upload local media or publish directly.
     */
    @Click
    void tv_send() {
        priceCounts.clear();
        priceCountJson.clear();
        if (!et_price1.getText().toString().isEmpty() && !et_num1.getText().toString().isEmpty()) {
            // The price is trimmed but the count is passed as typed.
            DiscountsBuyModel.PriceCountJsonBean bean1 = new DiscountsBuyModel.PriceCountJsonBean(et_price1.getText().toString().trim(), et_num1.getText().toString());
            priceCounts.add(bean1);
        }
        if (!et_price2.getText().toString().isEmpty() && !et_num2.getText().toString().isEmpty()) {
            DiscountsBuyModel.PriceCountJsonBean bean2 = new DiscountsBuyModel.PriceCountJsonBean(et_price2.getText().toString().trim(), et_num2.getText().toString());
            priceCounts.add(bean2);
        }
        if (!et_price3.getText().toString().isEmpty() && !et_num3.getText().toString().isEmpty()) {
            DiscountsBuyModel.PriceCountJsonBean bean3 = new DiscountsBuyModel.PriceCountJsonBean(et_price3.getText().toString().trim(), et_num3.getText().toString());
            priceCounts.add(bean3);
        }
        priceCountJson.addAll(priceCounts);
        if (PrefsUtil.getUserId(this).equals("")) {
            MyToast.showToast(this, "请登录后再进行发布");
        } else if (et_num1.getText().toString().equals("") && et_price1.getText().toString().equals("") &&
                et_num2.getText().toString().equals("") && et_price2.getText().toString().equals("") &&
                et_num3.getText().toString().equals("") && et_price3.getText().toString().equals("")) {
            MyToast.showToast(this, "请至少输入一个价格区间");
        } else if (!et_num1.getText().toString().isEmpty() && !et_num2.getText().toString().isEmpty() && Float.parseFloat(et_num1.getText().toString()) >= Float.parseFloat(et_num2.getText().toString())) {
            MyToast.showToast(this, "输入数量必须大于上一个区间数量");
        } else if (!et_num1.getText().toString().isEmpty() && !et_num3.getText().toString().isEmpty() && Float.parseFloat(et_num1.getText().toString()) >= Float.parseFloat(et_num3.getText().toString())) {
            MyToast.showToast(this, "输入数量必须大于上一个区间数量");
        } else if (!et_num2.getText().toString().isEmpty() && !et_num3.getText().toString().isEmpty() && Float.parseFloat(et_num2.getText().toString()) >= Float.parseFloat(et_num3.getText().toString())) {
            MyToast.showToast(this, "输入数量必须大于上一个区间数量");
        } else if (tv_pz.getText().toString().equals("")) {
            MyToast.showToast(this, "品种不能为空");
        }else if (et_pm.getText().toString().equals("")) {
            MyToast.showToast(this, "品名不能为空");
        } else if (et_cs.getText().toString().equals("")) {
            MyToast.showToast(this, "厂商不能为空");
        } else if (et_ph.getText().toString().equals("")) {
            MyToast.showToast(this, "牌号不能为空");
        } else if (et_lxdh.getText().toString().equals("")) {
            MyToast.showToast(this, "联系电话不能为空");
        } else if (tv_sj.getText().toString().equals("")) {
            MyToast.showToast(this, "截止时间不能为空");
        } else if (PrefsUtil.getUserId(this).equals("")) {
            MyToast.showToast(this, "请登录后再进行发布");
        } else if (isParameter(et_rz.getText().toString()) && isParameter(et_qkcj.getText().toString()) &&
                isParameter(et_lsqd.getText().toString()) && isParameter(et_dlszl.getText().toString()) &&
                isParameter(et_wqqd.getText().toString()) && isParameter(et_wqml.getText().toString()) &&
                isParameter(et_md.getText().toString()) && isParameter(et_hf.getText().toString())) {
            // Disabled to block a second tap while uploading or publishing; the handler and send()
            // callbacks enable it again.
            tv_send.setEnabled(false);
            // With no media the listing is published with empty image and video strings.
            if (images.size() == 0) {
                headStr = "";
                videoStr = "";
                send();
            } else {
                uploadImages.clear();
                // Hosted entries go straight into the strings, http image URLs into headStr and an
                // http video URL into videoStr, while any other entry is a local file that must be
                // uploaded first.
                for (String fileList : images) {
                    if (fileList.indexOf("http") != -1 && Global.isImageUri(fileList)) {
                        headStr += "," + fileList;
                    }else if (fileList.indexOf("http") != -1 && Global.isVideoUri(fileList)) {
                        videoStr = fileList;
                    }else {
                        uploadImages.add(fileList);
                    }
                }
                // All local files go up in one request typed by the current mType; when nothing is
                // local, publishing starts at once.
                if (uploadImages.size() != 0) {
                    okhttpUpload(uploadImages, Global.HeaderHOST + "common/upload", mType);
                } else {
                    send();
                }
            }
        }
    }


    /**
     * Tidies headStr into a plain comma list, then publishes while the activity is alive. For
     * example ",a,,b," becomes ",a,b," after replacing double commas, then "a,b," and finally
     * "a,b". Success opens the list screen and closes this one; failure clears the media as an
     * upload failure does.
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
        // False only after onDestroy, so a reply that arrives late does not publish from a closed
        // screen.
        if (isUpload) {
            showDialogLoading("发布中...");
            // The arguments are positional and must keep the order publishCrowdFunding expects,
            // including the area ids from model and the prices as priceCountJson.
            APIManager.getInstance().publishCrowdFunding(SendCrowdFundingActivity.this, crowdId, PrefsUtil.getUserId(this),pzId,pzName, et_pm.getText().toString().trim(),
                    et_cs.getText().toString().trim(), et_ph.getText().toString().trim(), headStr, videoStr,
                    model.getProvinceId(), model.getCityId(), model.getDistrictId(),
                    et_xxdz.getText().toString().trim(), et_lxdh.getText().toString().trim(), endTime,
                    priceCountJson, et_wgys.getText().toString().trim(), et_rz.getText().toString().trim(),
                    et_qkcj.getText().toString().trim(), et_lsqd.getText().toString().trim(),
                    et_dlszl.getText().toString().trim(), et_wqqd.getText().toString().trim(),
                    et_wqml.getText().toString().trim(), et_md.getText().toString().trim(),
                    et_hf.getText().toString().trim(), new APIManager.APIManagerInterface.common_object
                    () {
                @Override
                public void Success(Context context, Object object) {
                    tv_send.setEnabled(true);
                    hideProgressDialog();
                    DiscountsBuyActivity_.intent(SendCrowdFundingActivity.this).start();
                    finish();
                }

                @Override
                public void Failure(Context context, JSONObject jsonObject) {
                    tv_send.setEnabled(true);
                    hideProgressDialog();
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
     * The area picker is started with request code 0 and reports back with result code 1, handled
     * at the top of onActivityResult.
     */
    @Click
    void tv_szdq() {
        Intent intent = new Intent(this, SelectProvinceActivity_.class);
        startActivityForResult(intent, 0);
    }


    /**
     * Opens a date dialog on today's date; setTitle also shows today's date, with the month not
     * padded. The chosen date is shown in tv_sj and turned into endTime.
     */
    @Click
    void tv_sj() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int moth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        setTitle(year + "-" + moth + "-" + day);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String m;
                String d;
                // monthOfYear is zero-based, so 8 becomes "09" and 9 becomes "10"; for monthOfYear
                // 2 and dayOfMonth 5 the parts are "03" and "05".
                if (monthOfYear < 9) {
                    m = "0" + (monthOfYear + 1);
                } else {
                    m = (monthOfYear + 1) + "";
                }
                if (dayOfMonth < 10) {
                    d = "0" + dayOfMonth;
                } else {
                    d = dayOfMonth + "";
                }
                time = year + "-" + m + "-" + d;
                tv_sj.setText(time);
                // Appending 23:59:59 makes the deadline the last second of the chosen day.
                endTime = TimeUtil.getTime(time + " 23:59:59");
            }

        }, year, calendar.get(Calendar.MONTH), day).show();
    }

    /**
     * Offers four fixed categories; each sets pzId to "0", "1", "2" or "3" together with the
     * matching display name in tv_pz and pzName, then closes the menu.
     */
    @Click
    void tv_pz() {
        mBottomMenuPzDialog = new BottomMenuDialog.Builder(this)
                .setTitle("选择品种")
                .addMenu("塑料原料", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pzId = "0";
                        tv_pz.setText("塑料原料");
                        pzName = "塑料原料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("再生塑料", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pzId = "1";
                        tv_pz.setText("再生塑料");
                        pzName = "再生塑料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("改性塑料", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pzId = "2";
                        tv_pz.setText("改性塑料");
                        pzName = "改性塑料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("助剂", new OnClickListener() {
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
     * Index 4 is the final digit in both "KJ/m2" and "g/cm3", so only that digit is set at half
     * size and raised as a superscript to read as a power.
     */
    private void initText() {
        SpannableString qkcj = new SpannableString("KJ/m2");
        qkcj.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qkcj.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_qkcj_unit.setText(qkcj);

        SpannableString md = new SpannableString("g/cm3");
        md.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        md.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_md_unit.setText(md);
    }

    /**
     * Attaches watchers to the form fields; the ones on the numeric parameter fields keep values
     * to at most two decimals by removing the character just typed when the text no longer matches
     * isOnlyPointNumber.
     */
    private void initEvent() {
        et_pm.addTextChangedListener(new TextWatcher() {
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
        et_cs.addTextChangedListener(new TextWatcher() {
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
        et_ph.addTextChangedListener(new TextWatcher() {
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
        et_lxdh.addTextChangedListener(new TextWatcher() {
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
        et_xxdz.addTextChangedListener(new TextWatcher() {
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
        et_pm.addTextChangedListener(new TextWatcher() {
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
        // The caret position is read after the change because the offending character sits just
        // before it.
        et_rz.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // With text "1.234" and the caret after the 4, the character at index 4 is deleted,
            // leaving "1.23"; setText fires this watcher again, but the text now matches so it
            // stops.
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_rz.getSelectionStart();
                selectionEnd = et_rz.getSelectionEnd();
                // A caret at position 0 is skipped because there is no character before it to
                // delete.
                if (selectionStart != 0) {
                    if (!et_rz.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_rz.getText().toString())) {
                            MyToast.showToast(SendCrowdFundingActivity.this, "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_rz.setText(s);
                        }
                    }
                }
            }
        });
        // Same two-decimal rule as the field above, for this parameter.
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
                            MyToast.showToast(SendCrowdFundingActivity.this, "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_qkcj.setText(s);
                        }
                    }
                }
            }
        });
        // Same two-decimal rule, for this parameter.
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
                            MyToast.showToast(SendCrowdFundingActivity.this, "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_lsqd.setText(s);
                        }
                    }
                }
            }
        });
        // Besides the two-decimal rule, a leading dot is turned into "0." here.
        et_dlszl.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Typing "." first becomes "0." with the caret at the end, which isOnlyPointNumber
            // accepts, so the afterTextChanged check lets it stand.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!et_dlszl.getText().toString().isEmpty()) {
                    if (et_dlszl.getText().toString().startsWith(".")) {
                        et_dlszl.setText("0.");
                        et_dlszl.setSelection(et_dlszl.getText().toString().length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_dlszl.getSelectionStart();
                selectionEnd = et_dlszl.getSelectionEnd();

                if (selectionStart != 0 && !et_dlszl.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_dlszl.getText().toString())) {
                        MyToast.showToast(SendCrowdFundingActivity.this, "只能保留到小数点后两位");
                        s.delete(selectionStart - 1, selectionEnd);
                        et_dlszl.setText(s);
                    }
                }
            }
        });
        // Same two-decimal rule, for this parameter.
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
                            MyToast.showToast(SendCrowdFundingActivity.this, "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_wqqd.setText(s);
                        }
                    }
                }
            }
        });
        // Same two-decimal rule, for this parameter.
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
                            MyToast.showToast(SendCrowdFundingActivity.this, "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_wqml.setText(s);
                        }
                    }
                }
            }
        });
        // Unlike the fields that prepend a zero, this one clears the field when the text starts
        // with a dot.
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
                        if (et_md.getText().toString().startsWith(".")) {
                            et_md.setText("");
                        } else {
                            if (!isOnlyPointNumber(et_md.getText().toString())) {
                                MyToast.showToast(SendCrowdFundingActivity.this, "只能保留到小数点后两位");
                                s.delete(selectionStart - 1, selectionEnd);
                                et_md.setText(s);
                            }
                        }

                    }
                }
            }
        });
        // Adds a limit of 100 on top of the two-decimal rule, and turns a leading dot into "0.".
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
                        et_hf.setText("0.");
                        et_hf.setSelection(et_hf.getText().toString().length());
                    }
                    // Any value above 100, such as "100.5", empties the field with a toast; 100
                    // itself is kept.
                    if (Float.parseFloat(et_hf.getText().toString()) > 100.00f) {
                        et_hf.setText("");
                        MyToast.showToast(SendCrowdFundingActivity.this, "数值不能超过百，请重新输入");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_hf.getSelectionStart();
                selectionEnd = et_hf.getSelectionEnd();
                if (selectionStart != 0) {
                    if (!et_hf.getText().toString().isEmpty()) {
                        if (!isOnlyPointNumber(et_hf.getText().toString())) {
                            MyToast.showToast(SendCrowdFundingActivity.this, "只能保留到小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            et_hf.setText(s);
                        }
                    }
                }
            }
        });
    }
    /**
     * Matches one or more digits, an optional dot, then at most two digits. "12.34" and "12."
     * pass; "12.345" and ".5" fail, and so does any text with a sign or a space.
     */
    public static boolean isOnlyPointNumber(String number) {
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
    /**
     * Opens the quick-send popup over ll_main with mode 1 and dims the window behind it; the
     * dismiss listener restores full brightness.
     */
    @Click
    void tv_quick_send() {
        View viewPop = View.inflate(this, R.layout.pop_quick_send, null);
        QuickSendPop quickSendPop = new QuickSendPop(viewPop, this, 1);
        quickSendPop.showAtLocation(ll_main, Gravity.NO_GRAVITY, 0, 0);
        quickSendPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
    }

    /**
     * init already registers on the event bus, so this only registers when the activity is not yet
     * registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Click
    void iv_back() {
        finish();
    }

    /**
     * Unregisters from the event bus so close events no longer reach this activity, and clears
     * isUpload so a late upload reply does not publish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        isUpload = false;
    }

}
