/*
 * Runs a form for publishing a supply listing: the user fills in product, location, contact and
 * material-property fields, attaches images or a video, and submits. On first display it registers
 * for events, fills contact and area defaults from preferences, and, when a "BEAN" argument is
 * present, loads an existing listing into the form for republishing. Submitting checks required
 * fields and numeric ranges, then splits attachments into hosted URLs and local files. Local files
 * are uploaded with OkHttp, and progress, failure and the server reply are passed to the main
 * thread through a Handler. On a successful upload the returned URL is stored and send() posts
 * everything through APIManager.publishSupply; the images list backs the attachment strip and is
 * changed by the pickers, the camera, the video result and the remove events.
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
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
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

@EFragment(R.layout.fragment_send_supply_template)
public class SendSupplyTemplateFragment extends BaseLazyFragment {
    @ViewById
    ImageView iv_add;
    @ViewById
    TextView tv_send, tv_fx, tv_szdq, tv_pz, tv_sqyp, tv_md_unit, tv_qkcj_unit;
    @ViewById
    EditText et_pm, et_cs, et_ph, et_wgys, et_ds, et_jg, et_xxdz, et_lxdh, et_rz, et_qkcj, et_lsqd, et_dlszl, et_wqqd, et_wqml, et_md, et_hf;
    @ViewById
    RecyclerView recycler_photo;
    @ViewById
    Switch switch_fx, switch_yp;
    private AddImageAdapter addImageAdapter;
    /**
     * ADD_PHOTO doubles as a sentinel position meaning "append". It is passed as pos by iv_add()
     * and used as the camera request code, while ordinary item positions are small indices, so the
     * two never clash.
     */
    final static int ADD_PHOTO = 2001;
    /**
     * Request code of the video picker. onActivityResult tests it only when the resultCode is
     * neither 1 nor 101.
     */
    final static int SELECT_VEDIO = 2002;
    private PopupWindow popupWindow;
    private BottomMenuDialog mBottomMenuPzDialog;
    /**
     * Comma-joined image URLs sent as the listing's images. It is built with leading commas and
     * cleaned up in send().
     */
    String headStr = "";
    /**
     * Single video URL sent with the listing. It is empty when the listing carries images.
     */
    String videoStr = "";
    /**
     * oldHeader and oldVideo take a snapshot in send() so that a failed publish can put headStr
     * and videoStr back.
     */
    String oldHeader = "";
    String oldVideo = "";
    String pzId;//品种id
    String pzName;//品种名称
    /**
     * Set by the latest picker or camera result. It decides whether local files are compressed and
     * posted as images (0) or posted raw as video (1), and which string the returned URL fills.
     */
    int mType;//0为图片，1为视频
    /**
     * Province, city and district ids posted with the listing. The area picker result replaces the
     * whole object.
     */
    PcdModel model = new PcdModel();
    /**
     * Mix of local file paths and http URLs shown in the attachment strip: up to three images, or
     * a single video entry.
     */
    List<String> images = new ArrayList<>();
    SendSupplyModel listBean;
    String id;
    /**
     * The local entries of images that still need uploading. It is rebuilt on every submit.
     */
    List<String> uploadImages = new ArrayList<>();
    /**
     * Kept as a field so the failure callback can put the request's description into its message.
     */
    private Request.Builder request;
    /**
     * Cleared in onDestroy so that an upload reply arriving after destruction does not start a
     * publish.
     */
    boolean isUpload = true;

    /**
     * Runs on the first time the lazy fragment is shown. listBean must be read before initImage()
     * because the adapter choice depends on it, and initView() runs last so republish data
     * overwrites the preference defaults set just above.
     */
    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        // Requires non-null arguments. A missing "BEAN" gives null, and the form then starts empty
        // as a new listing.
        listBean = getArguments().getParcelable("BEAN");
        initImage();
        initText();
        initEvent();
        switch_fx.setChecked(false);
        switch_yp.setChecked(false);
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
     * Registers again on later visits because onDestroyView unregisters, but the fragment can be
     * shown again afterwards. The check avoids registering twice.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    /**
     * 有列表值时回显数据
     */
    private void initView() {
        // Copying type id and name means send() posts the category even if the user never opens
        // the category menu.
        tv_send.setText("重新发布");
        pzId = listBean.getType();
        pzName = listBean.getTypeName();
        //重新发布
        if (getArguments().getInt("ISPRODUCT") == 1) {
            id = listBean.getId();
        }
        tv_pz.setText(listBean.getTypeName());//品种
        et_pm.setText(listBean.getProductName());//品名
        et_cs.setText(listBean.getManufacturer());//厂商
        et_ph.setText(listBean.getBrand());//牌号
        et_wgys.setText(listBean.getColor());//外观颜色
        // The area label joins province, city and district with no separator. The ids posted are
        // set separately below.
        tv_szdq.setText(listBean.getProvince() + listBean.getCity() + listBean.getArea());//所在地区
        et_xxdz.setText(listBean.getAddress());//详细地址
        et_lxdh.setText(listBean.getTelphone());//联系电话
        et_ds.setText(listBean.getTon());//吨数
        et_jg.setText(listBean.getPrice());//价格
        // Any value other than "0" turns the switch on. A null value leaves the switch at the
        // false set in onFirstUserVisible.
        if (listBean.getIsDistribution() != null) {
            switch_fx.setChecked(!listBean.getIsDistribution().equals("0"));//是否分销
        }
        if (listBean.getIsSample() != null) {
            switch_yp.setChecked(!listBean.getIsSample().equals("0"));//是否提供样品
        }

        //物料性能
        et_rz.setText(listBean.getDissolve());//熔指
        et_qkcj.setText(listBean.getImpact());//缺口冲击
        et_lsqd.setText(listBean.getTensileStrength());//拉伸强度
        et_dlszl.setText(listBean.getElongation());//断裂伸长率
        et_wqqd.setText(listBean.getBendingStrength());//弯曲强度
        et_wqml.setText(listBean.getFlexuralModulus());//弯曲模量
        et_md.setText(listBean.getDensity());//密度
        et_hf.setText(listBean.getAshContent());//灰分
        //地址相关
        model.setProvinceId(listBean.getProvinceId());//所在地区proid
        model.setCityId(listBean.getCityId());//所在地区cityid
        model.setDistrictId(listBean.getAreaId());//所在地区 districtId
        // The image field is a comma-separated string: "a.jpg,b.jpg" gives two entries. It must
        // not be null because equals is called on it. Once three or more entries exist, the add
        // button is hidden.
        if (!listBean.getImageJson().equals("")) {
            String image[] = listBean.getImageJson().split(",");
            images.addAll(Arrays.asList(image));
            if (images.size() >= 3) {
                iv_add.setVisibility(View.GONE);
            }
        }
        // A video URL is appended after any images, and its presence always hides the add button.
        if (!listBean.getVideoJson().equals("")) {
            images.add(listBean.getVideoJson());
            iv_add.setVisibility(View.GONE);
        }
        // The list was changed after the adapter was bound in initImage(), so the strip is redrawn
        // here.
        addImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onUserVisible. onDestroy unregisters once
        // more.
        EventBusUtil.unregister(this);
    }

    /**
     * 图片
     */
    void initImage() {
        // When republishing, the adapter also receives the listing's video cover so a hosted video
        // entry can show a thumbnail.
        if (listBean == null) {
            addImageAdapter = new AddImageAdapter(getContext(), images, R.layout.item_add_image, 1);
        } else {
            addImageAdapter = new AddImageAdapter(getContext(), images, R.layout.item_add_image, 1, listBean.getVideoCover());
        }
        recycler_photo.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        recycler_photo.setAdapter(addImageAdapter);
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
     * 发布前判断参数
     */
    boolean isParameter(String parameter) {
        boolean result = false;
        if (!parameter.isEmpty()) {
            if (Float.parseFloat(parameter) > 100000f) {
                MyToast.showToast(getContext(), "参数不能大于十万");
            } else if (Float.parseFloat(parameter) < 0) {
                MyToast.showToast(getContext(), "参数不能小于0");
            } else if (Float.parseFloat(parameter) < 0) {
                MyToast.showToast(getContext(), "参数不能小于0");

            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 弹出选择器
     */
    private void showPhotoPopupWindow(final int pos) {
        // Hides the keyboard before the popup covers the screen. When no view has focus, nothing
        // is hidden.
        InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        // getCurrentFocus() is null when no view holds focus; the keyboard is then left alone.
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Dims the window to half opacity. Each exit path below, and the dismiss listener,
        // restores it to 1.
        backgroundAlpha(0.5f);
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.photo_item, null, false);
        // A focusable popup filling the screen. Taps on its root view outside the option rows
        // close it, as handled below.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);

        TextView tv_quxiao = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
        TextView tv_shipin = (TextView) popupWindow_view.findViewById(R.id.tv_shipin);
        // The same layout is relabelled here to read as changing the picture.
        tv_huan.setText("更换图片");

        // The menu rows map to takePhoto modes: 1 camera, 2 gallery, 3 video. Each forwards pos so
        // the result appends or replaces.
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(1, pos);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                // Nulling the field lets the root-view click handler's null check skip a second
                // dismiss.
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
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Also restores the opacity when the popup closes by back press or an outside touch, which
        // bypass the click handlers.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the host activity's whole window alpha (0.0 to 1.0), not just this fragment's
        // view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 检查权限后拍照、从相册选图或选择视频
     */
    void takePhoto(int index, int pos) {
        // All three modes need both the CAMERA and WRITE_EXTERNAL_STORAGE permissions, even
        // gallery and video. If either is missing, both are requested with request code 1 and
        // nothing else happens, so the user has to tap the option again after granting.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            if (index == 1) {
                camera(pos);
            } else if (index == 2) {
                photo(pos);
            } else if (index == 3) {
                // The video picker ignores pos. Any video it returns replaces the whole list in
                // onActivityResult.
                Intent intent = new Intent(getActivity(), SelectVideoActivity_.class);
                startActivityForResult(intent, SELECT_VEDIO);
            }
        }
    }

    /**
     * 从相册获取图片
     */
    void photo(final int pos) {
        // In append mode the pick limit is three minus the current count: with one image present,
        // up to two more can be picked. In replace mode only one can be picked.
        new PhotoPickConfig.Builder(getActivity())
                .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                .maxPickSize(pos == ADD_PHOTO ? 3 - images.size() : 1)
                .showCamera(false)
                .setOriginalPicture(true)//是否使用原图
                .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                    @Override
                    public void onResult(PhotoResultBean pickResult) {
                        // A cancelled or empty pick leaves the list and mType untouched.
                        if (pickResult.getPhotoLists() == null || pickResult.getPhotoLists().isEmpty()) {
                            return;
                        } else {
                            mType = 0;
                            if (pos == ADD_PHOTO) {
                                images.addAll(pickResult.getPhotoLists());
                                addImageAdapter.notifyDataSetChanged();
                            } else {
                                // Replacing removes the item at pos and inserts the first pick at
                                // the same index, so the order of the others is kept.
                                images.remove(pos);
                                images.add(pos, pickResult.getPhotoLists().get(0));
                                addImageAdapter.notifyDataSetChanged();
                            }
                            //控制+号是否显示，超过三张隐藏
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
     * 打开相机
     */
    void camera(int pos) {
        // pos becomes the request code, so onActivityResult can tell append (ADD_PHOTO) from
        // replacing a given index.
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TAG", "send: " + requestCode + "--" + resultCode);
        // resultCode 1 marks the area picker (started with request code 0). Its "area" extra
        // replaces model, and data must be non-null.
        if (resultCode == 1) {//选择城市的回调
            model = data.getParcelableExtra("area");
            tv_szdq.setText(model.getProvinceName() + model.getCityName() + model.getDistrictName());
        } else if (resultCode == 101) {//照片返回的地址
            String path = data.getStringExtra("path");
            int type = data.getIntExtra("type", 0);
            mType = type;
            if (type == 0) {
                if (requestCode == ADD_PHOTO) {
                    images.add(path);
                    addImageAdapter.notifyDataSetChanged();
                } else {
                    // Here the request code is the index of the item being replaced.
                    images.remove(requestCode);
                    images.add(requestCode, path);
                    addImageAdapter.notifyDataSetChanged();
                }
                //控制+号是否显示，超过三张隐藏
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

        } else if (requestCode == SELECT_VEDIO) {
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
     * Sends every path in the list as a "file" part of a single multipart POST, so one reply
     * covers the whole batch. In type 0, each image is first compressed to a copy named by
     * appending the original path and ".jpg" to the external download folder, and the path
     * compressImage returns is the one uploaded.
     */
    void okhttpUpload(List<String> list, String url, int type) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        for (String fileList : list) {
            if (type == 0) {//图片
                String newImage = Environment.getExternalStorageDirectory() + "/download/" + fileList + ".jpg";
                newImage = ImageUtils.compressImage(fileList, newImage);
                File files = new File(newImage);
                builder.addFormDataPart("file", files.getName(), RequestBody.create(MediaType.parse("image/*"), files));
            } else {
                File files = new File(fileList);
                builder.addFormDataPart("file", files.getName(), RequestBody.create(MediaType.parse("video/*"), files));
            }
        }

        request = new Request.Builder()
                .url(url)
                .post(new CmlRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        sendMessage(3, current, total, "");
                    }
                });

        // A new client is built per upload, with write, connect and read timeouts all set to
        // Global.TIMEOUT seconds.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .build();
        // OkHttp runs these callbacks on a background thread, so they only post messages, and the
        // Handler updates views on its own thread.
        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure becomes message 1, carrying the request's description as its
                // text.
                sendMessage(1, 0, 0, request.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx status is also reported as a failure (message 1), with the response
                // body as text.
                if (response.isSuccessful() && response != null) {
                    if (response.body() != null) {
                        sendMessage(2, 0, 0, response.body().string());
                    } else {
                        sendMessage(1, 0, 0, response.body().string());
                    }
                } else {
                    sendMessage(1, 0, 0, response.body().string());
                }
            }
        });
    }

    /**
     * Codes: 1 failure, 2 success with the response body, 3 progress. The long byte counts are
     * cast to int, so values above Integer.MAX_VALUE would wrap around.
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
     * A Handler built without a Looper uses the looper of the thread that creates the fragment,
     * which is where handleMessage runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = (Bundle) msg.obj;
            String request = bundle.getString("msg");
            switch (msg.what) {

                // A failed upload discards every attachment and both URL strings, so the user must
                // pick media again before resubmitting. The send button is re-enabled.
                case 1:
                    hideProgressDialog();
                    tv_send.setEnabled(true);
                    MyToast.showToast(getContext(), "上传失败");
                    images.clear();
                    headStr = "";
                    videoStr = "";
                    iv_add.setVisibility(View.VISIBLE);
                    addImageAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Expects a JSON reply with a "url" field. For images the URL is appended with
                    // a leading comma; for video it replaces videoStr and clears headStr, dropping
                    // any hosted image URLs gathered in tv_send(). On a JSON error the stack trace
                    // is printed only, so the loading dialog stays up and the send button stays
                    // disabled.
                    try {
                        JSONObject json = new JSONObject(request);
                        if (mType == 0) {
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
                case 3:
                    // The current value is shown followed by a percent sign, and total is read but
                    // not displayed.
                    int current = msg.arg1;
                    int total = msg.arg2;
                    showBlackLoading("正在上传" + current + "%,请稍等");
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread. Type 1 removes the item at the event's position, and the add
     * button is shown whatever count remains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        if (event.type == 1) {
            images.remove(event.pos);
            addImageAdapter.notifyDataSetChanged();
            iv_add.setVisibility(View.VISIBLE);
        }
    }

    @Click
    void iv_add() {
        // Passes ADD_PHOTO as the position so that whatever gets picked is appended.
        showPhotoPopupWindow(ADD_PHOTO);
    }

    /**
     * 发布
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
        // Skipped after onDestroy, so a late upload reply does not publish.
        if (isUpload) {
            // Arguments are positional. Text fields are trimmed, and the two switches are sent as
            // "1" or "0".
            APIManager.getInstance().publishSupply(getContext(), id, PrefsUtil.getUserId(getContext()), videoStr, pzId, pzName, et_pm.getText().toString().trim(), et_cs.getText().toString().trim(), et_ph.getText().toString().trim(), headStr, model.getProvinceId(), model.getCityId(), model.getDistrictId(), et_xxdz.getText().toString().trim(), et_lxdh.getText().toString().trim(), switch_fx.isChecked() ? "1" : "0", switch_yp.isChecked() ? "1" : "0", et_wgys.getText().toString().trim(), et_jg.getText().toString().trim(), et_ds.getText().toString().trim(), et_rz.getText().toString().trim(), et_qkcj.getText().toString().trim(), et_lsqd.getText().toString().trim(), et_dlszl.getText().toString().trim(), et_wqqd.getText().toString().trim(), et_wqml.getText().toString().trim(), et_md.getText().toString().trim(), et_hf.getText().toString().trim(), new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object model) {
                    tv_send.setEnabled(true);
                    hideProgressDialog();
                    SupplyDemandListActivity_.intent(context).tabIndex(0).start();
                    getActivity().finish();
                }

                @Override
                public void Failure(Context context, JSONObject response) {
                    tv_send.setEnabled(true);
                    hideProgressDialog();
                    videoStr = oldVideo;
                    headStr = oldHeader;
                }
            });
        }
    }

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
        } else if (isParameter(et_rz.getText().toString()) && isParameter(et_qkcj.getText().toString()) && isParameter(et_lsqd.getText().toString()) && isParameter(et_dlszl.getText().toString()) && isParameter(et_wqqd.getText().toString()) && isParameter(et_wqml.getText().toString()) && isParameter(et_md.getText().toString()) && isParameter(et_hf.getText().toString())) {
            // Disabled until an upload or publish callback re-enables it, which blocks double
            // submits.
            tv_send.setEnabled(false);
            // With no attachments, the listing is published directly with empty image and video
            // strings.
            if (images.size() == 0) {
                headStr = "";
                videoStr = "";
                send();
            } else {
                uploadImages.clear();
                headStr = "";
                videoStr = "";
                //筛选图片，看是否有需要上传的
                for (String fileList : images) {
                    if (fileList.indexOf("http") != -1 && Global.isImageUri(fileList)) {//图片
                        headStr = headStr + "," + fileList;
                    } else if (fileList.indexOf("http") != -1 && Global.isVideoUri(fileList)) {//视频
                        videoStr = fileList;
                    } else {
                        uploadImages.add(fileList);
                    }
                }
                // All local files are uploaded in one batch, using the mType of the latest picker
                // result. When nothing is local, the listing is published straight away.
                if (uploadImages.size() != 0) {
                    okhttpUpload(uploadImages, Global.HeaderHOST + "common/upload", mType);
                } else {
                    send();
                }
            }
        }
    }

    /**
     * 选择品种
     */
    @Click
    void tv_pz() {
        // Four fixed categories, with ids "0" to "3". Each choice stores both the id and the
        // display name that send() posts.
        mBottomMenuPzDialog = new BottomMenuDialog.Builder(getContext())
                .setTitle("选择品种")
                .addMenu("塑料原料", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pzId = "0";
                        tv_pz.setText("塑料原料");
                        pzName = "塑料原料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("再生塑料", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pzId = "1";
                        tv_pz.setText("再生塑料");
                        pzName = "再生塑料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("改性塑料", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pzId = "2";
                        tv_pz.setText("改性塑料");
                        pzName = "改性塑料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("助剂", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * 选择所在地区
     */
    @Click
    void tv_szdq() {
        // Request code 0 is not tested later. The result is recognised by its resultCode of 1 in
        // onActivityResult.
        Intent intent = new Intent(getActivity(), SelectProvinceActivity_.class);
        startActivityForResult(intent, 0);
    }

    private void initText() {
        // Index 4 to 5 is the last character of both five-character unit strings, "KJ/m2" and
        // "g/cm3". It is shrunk to half size and raised, so it displays as a squared or cubed
        // exponent.
        SpannableString spannableString = new SpannableString("KJ/m2");
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 缩小字号
        spannableString.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 上标
        tv_qkcj_unit.setText(spannableString);

        SpannableString spannableString2 = new SpannableString("g/cm3");
        spannableString2.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 缩小字号
        spannableString2.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 上标
        tv_md_unit.setText(spannableString2);
    }

    /**
     * 文字事件
     */
    private void initEvent() {
        // Each of the eight property fields gets a watcher. After each change it checks the text
        // with isOnlyPointNumber; if the check fails, it deletes the character just before the
        // cursor and sets the text again. The guard on a zero cursor keeps the delete start from
        // becoming -1.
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
                if (selectionStart != 0 && !et_rz.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_rz.getText().toString())) {
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        // 删除多余输入的字（不会显示出来）
                        s.delete(selectionStart - 1, selectionEnd);
                        et_rz.setText(s);

                    }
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
                if (selectionStart != 0 && !et_qkcj.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_qkcj.getText().toString())) {
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        // 删除多余输入的字（不会显示出来）
                        s.delete(selectionStart - 1, selectionEnd);
                        et_qkcj.setText(s);
                    }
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
                if (selectionStart != 0 && !et_lsqd.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_lsqd.getText().toString())) {
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        // 删除多余输入的字（不会显示出来）
                        s.delete(selectionStart - 1, selectionEnd);
                        et_lsqd.setText(s);
                    }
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
                // A leading dot is turned into "0." with the cursor at the end, because
                // isOnlyPointNumber rejects text that starts with a dot.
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
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        // 删除多余输入的字（不会显示出来）
                        s.delete(selectionStart - 1, selectionEnd);
                        et_dlszl.setText(s);
                    }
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
                if (selectionStart != 0 && !et_wqqd.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_wqqd.getText().toString())) {
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        // 删除多余输入的字（不会显示出来）
                        s.delete(selectionStart - 1, selectionEnd);
                        et_wqqd.setText(s);
                    }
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
                if (selectionStart != 0 && !et_wqml.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_wqml.getText().toString())) {
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        // 删除多余输入的字（不会显示出来）
                        s.delete(selectionStart - 1, selectionEnd);
                        et_wqml.setText(s);
                    }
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
                if (selectionStart != 0 && !et_md.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_md.getText().toString())) {
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        // 删除多余输入的字（不会显示出来）
                        s.delete(selectionStart - 1, selectionEnd);
                        et_md.setText(s);
                    }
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
                // Same leading-dot rewrite as the elongation field. In addition, anything parsing
                // above 100 is cleared with a toast: "100.5" is wiped, while "100" is kept.
                if (!et_hf.getText().toString().isEmpty()) {
                    if (et_hf.getText().toString().startsWith(".")) {
                        et_hf.setText("0.");
                        et_hf.setSelection(et_hf.getText().toString().length());
                    }
                    // The text must parse as a float here. "0." parses to 0.
                    if (Float.parseFloat(et_hf.getText().toString()) > 100) {
                        et_hf.setText("");
                        MyToast.showToast(getContext(), "数值不能超过百，请重新输入");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_hf.getSelectionStart();
                selectionEnd = et_hf.getSelectionEnd();
                if (selectionStart != 0 && !et_hf.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_hf.getText().toString())) {
                        MyToast.showToast(getContext(), "只能保留到小数点后两位");
                        // 删除多余输入的字（不会显示出来）
                        s.delete(selectionStart - 1, selectionEnd);
                        et_hf.setText(s);
                    }
                }


            }
        });
    }

    /**
     * 判断是否为最多两位小数的数字
     */
    public static boolean isOnlyPointNumber(String number) {
        // One or more digits, an optional dot, then at most two digits. "12", "12." and "12.34"
        // match; "12.345", ".5" and the empty string do not. The pattern is compiled on every
        // call.
        String regex = "^\\d+\\.?\\d{0,2}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    @Override
    public void onDestroy() {
        // Unregisters again and clears isUpload, so an upload that finishes after this does not
        // trigger a publish.
        super.onDestroy();
        EventBusUtil.unregister(this);
        isUpload = false;
    }
}
