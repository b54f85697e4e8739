/*
 * Shows the detail page of one product fetched by the id extra. init starts the request, sizes the
 * banner from the screen width and sets up the fading title bar. On success the model is stored in
 * discountsBuyModel and initView fills the banner list, the title and the parameter rows. On
 * failure the banner gets a single entry. Banner taps read discountsBuyModel and bannerList to
 * open either the video player or an image pager. The seller button passes the same model on to
 * RecommendSellerActivity.
 */
package com.lorlerix.bst.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.PlayVideoActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.DiscountsBuyModel;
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

@EActivity(R.layout.activity_products_detail)
public class ProductsDetailActivity extends BaseActivity {
    @ViewById
    MyScrollview scrollview;
    @ViewById
    RelativeLayout rl_title2;
    @ViewById
    ImageView iv2;
    @ViewById
    ImageView iv3;
    @ViewById
    View view_top;
    @ViewById
    ConvenientBanner bannerView;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_rz;
    @ViewById
    RelativeLayout ll_rz;
    @ViewById
    TextView tv_qkcj;
    @ViewById
    RelativeLayout ll_qkcj;
    @ViewById
    TextView tv_qkcj_unit;
    @ViewById
    TextView tv_dlszl;
    @ViewById
    RelativeLayout ll_dlszl;
    @ViewById
    TextView tv_wqqd;
    @ViewById
    RelativeLayout ll_wqqd;
    @ViewById
    TextView tv_wqml;
    @ViewById
    RelativeLayout ll_wqml;
    @ViewById
    TextView tv_md;
    @ViewById
    RelativeLayout ll_md;
    @ViewById
    TextView tv_md_unit;
    @ViewById
    TextView tv_hf;
    @ViewById
    RelativeLayout ll_hf;
    @ViewById
    TextView tv_lsqd;
    @ViewById
    RelativeLayout ll_lsqd;
    @ViewById
    TextView tv_hsl;
    @ViewById
    RelativeLayout ll_hsl;
    @ViewById
    TextView tv_send;
    @ViewById
    RelativeLayout rl_center;
    @ViewById
    TextView tv_money;
    @ViewById
    TextView tv_dun;
    @ViewById
    TextView tv_yang;
    @ViewById
    View bottom_view;
    @ViewById
    ImageView iv_play;

    @Extra
    String id;
    /**
     * Strings shown by the banner, in page order. It is cleared on success before refilling, and
     * the same list is handed to the image pager, so a page's position here is its position there.
     */
    List<String> bannerList = new ArrayList<>();
    /**
     * Null until a detail request succeeds; the banner tap handler checks for that, and tv_tjmj
     * passes it on as it is.
     */
    DiscountsBuyModel discountsBuyModel;

    @AfterViews
    void init() {
        hideState();
        getData();
        // The banner height depends only on screen width, so it can be set while the request is
        // still running.
        initBannerHeight();
        initHead();
    }

    private void getData() {
        showDialogLoading();
        APIManager.getInstance().url_product_data_detail(this, id, new
                APIManager.APIManagerInterface.common_object<DiscountsBuyModel>() {
                    @Override
                    public void Success(Context context, DiscountsBuyModel v) {
                        hideProgressDialog();
                        bannerList.clear();
                        discountsBuyModel = v;
                        initView();
                    }

                    @Override
                    public void Failure(Context context, JSONObject jsonObject) {
                        hideProgressDialog();
                        bannerList.add("d");
                        initBanner();
                    }
                });
    }

    void initView() {
        // A non-empty video cover takes priority: the banner holds only that cover, with the play
        // icon over it and looping and page dots turned off. Otherwise the image list is used, and
        // an empty list gets one "" entry so the banner still has a page.
        if (!discountsBuyModel.getVideoCover().equals("")) {
            bannerList.add(discountsBuyModel.getVideoCover());
            iv_play.setVisibility(View.VISIBLE);
            bannerView.setCanLoop(false);
            bannerView.setPointViewVisible(false);
        } else {
            iv_play.setVisibility(View.GONE);
            if (discountsBuyModel.getImageJson().size() == 0) {
                bannerList.add("");
            } else {
                bannerList.addAll(discountsBuyModel.getImageJson());
            }
        }

        // Title is built as type/product name, a space, then brand/manufacturer, e.g. "A/B C/D".
        tv_title.setText(discountsBuyModel.getTypeName() + "/" + discountsBuyModel.getProductName() + " " + discountsBuyModel.getBrand() + "/" + discountsBuyModel.getManufacturer());
        initBanner();
        // Called after initBanner has given the banner its pages, so the refilled list is redrawn.
        bannerView.notifyDataSetChanged();
        initParameter();
    }

    private void initBannerHeight() {
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];
        // The banner is 80% as tall as the screen is wide; for example, 1080 px wide gives 864 px,
        // truncated to int.
        double banner_height = screen_width * 0.8;
        ps.height = (int) banner_height;
        bannerView.setLayoutParams(ps);
    }

    /**
     * Every parameter follows one pattern. A non-empty value is shown with two spaces and its
     * unit, and its row is made visible. An empty value leaves only the unit text and does not
     * change the row's visibility from what the layout set.
     */
    private void initParameter() {
        if (!discountsBuyModel.getDissolve().equals("")) {
            tv_rz.setText(discountsBuyModel.getDissolve() + "  g/10min");
            ll_rz.setVisibility(View.VISIBLE);
        } else {
            tv_rz.setText("g/10min");
        }

        if (!discountsBuyModel.getImpact().equals("")) {
            tv_qkcj.setText(discountsBuyModel.getImpact() + "  ");

            SpannableString spannableString = new SpannableString("KJ/m2");
            // The span range 4 to 5 covers only the last character "2" of "KJ/m2", halving its
            // size and raising it so it reads as squared. The else branch formats the unit the
            // same way; only the value text and the row visibility differ.
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
            spannableString.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // set  Superscript
            tv_qkcj_unit.setText(spannableString);
            ll_qkcj.setVisibility(View.VISIBLE);
        } else {
            // set Text
            SpannableString spannableString = new SpannableString("KJ/m2");
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
            spannableString.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // set  Superscript
            tv_qkcj_unit.setText(spannableString);
        }

        if (!discountsBuyModel.getElongation().equals("")) {
            tv_dlszl.setText(discountsBuyModel.getElongation() + "  %");
            ll_dlszl.setVisibility(View.VISIBLE);
        } else {
            tv_dlszl.setText("%");
        }

        if (!discountsBuyModel.getBendingStrength().equals("")) {
            tv_wqqd.setText(discountsBuyModel.getBendingStrength() + "  MPa");
            ll_wqqd.setVisibility(View.VISIBLE);
        } else {
            tv_wqqd.setText("MPa");
        }

        if (!discountsBuyModel.getFlexuralModulus().equals("")) {
            tv_wqml.setText(discountsBuyModel.getFlexuralModulus() + "  MPa");
            ll_wqml.setVisibility(View.VISIBLE);
        } else {
            tv_wqml.setText("MPa");
        }

        if (!discountsBuyModel.getDensity().equals("")) {
            tv_md.setText(discountsBuyModel.getDensity() + "  ");

            SpannableString spannableString = new SpannableString("g/cm3");
            // Here index 4 is the "3" in "g/cm3", rendered as a small raised cube sign, again
            // identical in both branches.
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
            spannableString.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // set  Superscript
            tv_md_unit.setText(spannableString);
            ll_md.setVisibility(View.VISIBLE);
        } else {
            // set Text
            SpannableString spannableString = new SpannableString("g/cm3");
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
            spannableString.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // set  Superscript
            tv_md_unit.setText(spannableString);
        }
        if (!discountsBuyModel.getAshContent().equals("")) {
            tv_hf.setText(discountsBuyModel.getAshContent() + "  %");
            ll_hf.setVisibility(View.VISIBLE);
        } else {
            tv_hf.setText("%");
        }

        if (!discountsBuyModel.getTensileStrength().equals("")) {
            tv_lsqd.setText(discountsBuyModel.getTensileStrength() + "  MPa");
            ll_lsqd.setVisibility(View.VISIBLE);
        } else {
            tv_lsqd.setText("MPa");
        }

        // An empty publisher name shows fixed text and hides the whole price block. Otherwise the
        // name is shown with a suffix and the price block is visible.
        if (discountsBuyModel.getName().equals("")) {
            tv_send.setText("数据来源于网络");
            rl_center.setVisibility(View.GONE);
        } else {
            tv_send.setText(discountsBuyModel.getName() + "发布");
            rl_center.setVisibility(View.VISIBLE);
            // With no price, fixed text replaces the amount and both unit labels tv_dun and
            // tv_yang are hidden; with a price they are shown beside it.
            if (discountsBuyModel.getPrice().equals("")) {
                tv_money.setText("一单一议");
                tv_dun.setVisibility(View.GONE);
                tv_yang.setVisibility(View.GONE);
            } else {
                tv_money.setText(discountsBuyModel.getPrice());
                tv_dun.setVisibility(View.VISIBLE);
                tv_yang.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initBanner() {
        // Ensures setPages always receives at least one page.
        if (bannerList.size() == 0) {
            bannerList.add("sd");
        }
        // Auto-turns every 3000 ms. In the video case looping was turned off earlier in initView.
        bannerView.startTurning(3000);
        bannerView.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeBannerLoader();
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setDividerPadding(30);
        //设置viewpager
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
    }

    /**
     * The creator makes one of these per banner page. createView builds the page's ImageView, and
     * UpdateUI binds that view to a URL and a tap action for the page's position.
     */
    private class HomeBannerLoader implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, final String data) {
            ImageUtils.setImageUrlDefaultPlaceholder(context, imageView, data);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // no product loaded (request failed): nothing to open
                    if (discountsBuyModel == null) {
                        return;
                    }
                    // A video cover opens the player with the video data and the cover. Otherwise,
                    // if there are images, the pager opens at the tapped page, with the same list
                    // as big and small URLs and saving on. With neither, for instance on the
                    // single "" page, the tap does nothing.
                    if (!discountsBuyModel.getVideoCover().equals("")) {
                      PlayVideoActivity_.intent(ProductsDetailActivity.this).videoUri(discountsBuyModel.getVideoJson()).videoCover(discountsBuyModel.getVideoCover()).start();
                    } else if (discountsBuyModel.getImageJson().size() != 0) {
                        new PhotoPagerConfig.Builder(ProductsDetailActivity.this)
                                .setBigImageUrls((ArrayList<String>) bannerList)
                                .setSmallImageUrls((ArrayList<String>) bannerList)
                                .setPosition(position).setSavaImage(true)
                                .build();
                    }
                }
            });
        }
    }

    private void initHead() {
        // Below API 19 the spacer is hidden. From 19 up it is shown and its height is set to the
        // int saved in preferences under "StatusBarHeight".
        if (Build.VERSION.SDK_INT < 19) {
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view_top.getLayoutParams();
            linearParams.height = PrefsUtil.getInt(ProductsDetailActivity.this, "StatusBarHeight");
            view_top.setLayoutParams(linearParams);
        }
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);

        scrollview.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // The title bar fades from clear to opaque white over the first 200 px of scroll,
                // with alpha = 255 * t / 200. For example, t = 50 gives 63.75, cast to 63. Past
                // 200 it is fully opaque and bottom_view appears; at 0 or above-top scroll it is
                // clear.
                if (t <= 0) {
                    rl_title2.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    bottom_view.setVisibility(View.GONE);
                } else if (t > 0 && t <= 200) {
                    float scale = (float) t / 200;
                    float alpha = (255 * scale);
                    rl_title2.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    bottom_view.setVisibility(View.GONE);
                } else {
                    rl_title2.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                    bottom_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void tv_tjmj() {
        // Passes the loaded model, which is still null if the detail request has not succeeded.
        RecommendSellerActivity_.intent(this).discountsBuyModel(discountsBuyModel).start();
    }

}
