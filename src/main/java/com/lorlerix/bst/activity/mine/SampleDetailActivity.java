/*
 * Shows the detail page for one sample, fetched by the id passed in the Intent. The page first
 * sizes the header and the banner, then asks APIManager for the record. On success it fills the
 * banner images, the title, the price, the city and the optional property rows from the model. The
 * model and the phone number are kept in fields that later steps read. A scroll listener fades the
 * title bar from transparent to opaque white as the page scrolls.
 */
package com.lorlerix.bst.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.SupplyDatailModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.MyScrollview;
import com.lorlerix.common.util.interfaces.OnScrollChangedCallback;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_sample_detail)
public class SampleDetailActivity extends BaseActivity {
    /**
     * Sample id from the launching Intent, passed unchanged to the sampleDetail request.
     */
    @Extra
    String id;
    @ViewById
    ConvenientBanner bannerView;
    /**
     * Image URLs shown by the banner; it is empty when the banner is first set up and is filled or
     * replaced when the detail request succeeds.
     */
    List<String> bannerList = new ArrayList<>();
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_md_unit, tv_qkcj_unit;
    @ViewById
    TextView tv_area;
    @ViewById
    TextView tv_lsqd;
    @ViewById
    TextView tv_rz;
    @ViewById
    TextView tv_qkcj;
    @ViewById
    TextView tv_wqml;
    @ViewById
    TextView tv_md;
    @ViewById
    TextView tv_hf;
    @ViewById
    TextView tv_hsl;
    @ViewById
    TextView tv_wqqd;
    @ViewById
    TextView tv_dlszl;
    @ViewById
    TextView tv_title;
    @ViewById
    View view_top;
    @ViewById
    RelativeLayout rl_title2;
    @ViewById
    MyScrollview scrollview;
    @ViewById
    View bottom_view;
    /**
     * Contact number copied from the model in initData and shown in the call dialog; it stays null
     * until the request succeeds.
     */
    String phone;
    /**
     * Null until the request succeeds, so initData and initParameter, which read it, must only run
     * from the Success callback.
     */
    SupplyDatailModel supplyDatailModel;
    @ViewById
    RelativeLayout ll_lsqd, ll_rz, ll_qkcj, ll_wqml, ll_dlszl, ll_wqqd, ll_hsl, ll_md, ll_hf;
    @ViewById
    TextView tv_money;
    /**
     * Request code passed to requestPermissions when asking for CALL_PHONE.
     */
    private static final int CALL_CODE = 1;

    @AfterViews
    void init() {
        hideState();
        // The header and the banner are sized before the request so the layout is right while the
        // data loads.
        initHead();
        initBanner();
        // The request is asynchronous; the views are filled later from its callback.
        getSampleDetail();
    }

    void getSampleDetail() {
        APIManager.getInstance().sampleDetail(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                supplyDatailModel = (SupplyDatailModel) model;
                // With no images the list gets one blank entry, so the banner still has one page
                // to show instead of none.
                if (supplyDatailModel.getImageJson().size() == 0) {
                    bannerList.add("");
                } else {
                    // This replaces the list reference, so the banner only sees the new images
                    // once loadBannerData calls setPages again from initData.
                    bannerList = supplyDatailModel.getImageJson();
                }
                initData();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure only the loading dialog is hidden; the page keeps its empty banner
                // and unset texts.
                hideProgressDialog();
            }
        });
    }

    /**
     * Runs only after the model is set; loadBannerData hands the updated bannerList to the banner,
     * then the text views are filled.
     */
    void initData() {
        loadBannerData();
        initParameter();
        phone = supplyDatailModel.getTelphone();
        tv_area.setText(supplyDatailModel.getCity());
        // Appending an empty string turns the price into a String, so setText gets text to show.
        tv_money.setText(supplyDatailModel.getPrice() + "");
        // The title is built as "type/product brand/manufacturer", for example "A/B C/D".
        tv_title.setText(supplyDatailModel.getTypeName() + "/" + supplyDatailModel.getProductName() + " "
                + supplyDatailModel.getBrand() + "/" + supplyDatailModel.getManufacturer());
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
        // The cast requires the banner's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];// 拿到手机宽度
        // Banner height is 80% of the screen width, for example 1080 px wide gives 864 px high.
        double banner_height = (double) screen_width * 0.8;
        params.height = (int) banner_height;
        bannerView.setLayoutParams(params);
        // At this point bannerList is still empty; the real pages are set again from initData.
        loadBannerData();
    }

    /**
     * 加载Banner数据
     */
    void loadBannerData() {
        // The banner turns pages every 3000 ms.
        bannerView.startTurning(3000);
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new HomeBannerLoader();
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setDividerPadding(30);
    }

    /**
     * 参数
     */
    private void initParameter() {
        // Each property row is made visible only when its value is non-empty; otherwise the row
        // keeps the visibility set in the layout.
        if (!supplyDatailModel.getDissolve().equals("")) {
            tv_rz.setText(supplyDatailModel.getDissolve() + "  g/10min");
            ll_rz.setVisibility(View.VISIBLE);
        }
        if (!supplyDatailModel.getImpact().equals("")) {
            tv_qkcj.setText(supplyDatailModel.getImpact() + "  ");
            // In "KJ/m2" index 4 is the "2", so the span range 4 to 5 covers only that last
            // character.
            SpannableString s = new SpannableString("KJ/m2");
            // 单位中的"2"显示为上标
            s.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_qkcj_unit.setText(s);
            ll_qkcj.setVisibility(View.VISIBLE);
        }
        if (!supplyDatailModel.getElongation().equals("")) {
            tv_dlszl.setText(supplyDatailModel.getElongation() + "  %");
            ll_dlszl.setVisibility(View.VISIBLE);
        }
        if (!supplyDatailModel.getBendingStrength().equals("")) {
            tv_wqqd.setText(supplyDatailModel.getBendingStrength() + "  MPa");
            ll_wqqd.setVisibility(View.VISIBLE);
        }
        if (!supplyDatailModel.getFlexuralModulus().equals("")) {
            tv_wqml.setText(supplyDatailModel.getFlexuralModulus() + "  MPa");
            ll_wqml.setVisibility(View.VISIBLE);
        }
        if (!supplyDatailModel.getDensity().equals("")) {
            tv_md.setText(supplyDatailModel.getDensity() + "  ");
            // In "g/cm3" index 4 is the "3", so the spans 4 to 5 halve and raise only that
            // character.
            SpannableString s = new SpannableString("g/cm3");
            // 单位中的"3"显示为上标
            s.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_md_unit.setText(s);
            ll_md.setVisibility(View.VISIBLE);
        }
        if (!supplyDatailModel.getAshContent().equals("")) {
            tv_hf.setText(supplyDatailModel.getAshContent() + "  %");
            ll_hf.setVisibility(View.VISIBLE);
        }
        if (!supplyDatailModel.getTensileStrength().equals("")) {
            tv_lsqd.setText(supplyDatailModel.getTensileStrength() + "  MPa");
            ll_lsqd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 拨打电话
     */
    void setDialog() {
        // The dialog is shown first and then given its own layout through its window, so the views
        // below are looked up in that window.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.play_phone);
        TextView ll_cancel, tv_num;
        final TextView playButton;
        ll_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        playButton = (TextView) window.findViewById(R.id.tv_play);
        tv_num = (TextView) window.findViewById(R.id.tv_num);
        tv_num.setText(phone);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // From API 23 on, CALL_PHONE is a runtime permission that must be granted before
                // dialing.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(SampleDetailActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is missing, this click only asks for it and places
                        // no call.
                        requestPermissions(
                                new String[]{Manifest.permission.CALL_PHONE},
                                CALL_CODE);
                        shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                    } else {
                        callPhone(phone);
                    }
                } else {
                    callPhone(phone);
                }
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    /**
     * 初始化head高度
     */
    private void initHead() {
        // Below API 19 the status bar spacer is hidden.
        if (Build.VERSION.SDK_INT < 19) {
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view_top.getLayoutParams();
            // The spacer height comes from the "StatusBarHeight" value in preferences.
            linearParams.height = PrefsUtil.getInt(this, "StatusBarHeight");// 状态栏高度
            view_top.setLayoutParams(linearParams);
        }

        scrollview.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                // Scroll offset y sets the title bar alpha: y at or below 0 gives 0, y of 100
                // gives 255 * 0.5 = 127, and above 200 it is fully opaque with bottom_view shown.
                if (y <= 0) {   //设置标题的背景颜色
                    rl_title2.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    bottom_view.setVisibility(View.GONE);
                } else if (y > 0 && y <= 200) { //滑动距离在200以内时，背景透明度渐变
                    float scale = (float) y / 200;
                    float alpha = (255 * scale);
                    rl_title2.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    bottom_view.setVisibility(View.GONE);
                } else {    //滑动超过200时设置不透明背景
                    rl_title2.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    bottom_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Banner加载器
     */
    private class HomeBannerLoader implements Holder<String> {
        /**
         * Set in createView and used in UpdateUI, so each holder must have createView called
         * before UpdateUI; createHolder returns a new holder for each page.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the page's URL into the ImageView with the default placeholder.
            ImageUtils.setImageUrlDefaultPlaceholder(context, imageView, data);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }
}
