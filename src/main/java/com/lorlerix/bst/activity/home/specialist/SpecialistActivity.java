/*
 * Shows the expert home screen: a full-width banner of experts loaded from the server, five topic
 * tabs paged by a ViewPager, and a button whose label and enabled state follow the stored expert
 * status. When the views are ready, init builds the tabs and starts the banner load. Each onResume
 * refetches the user when a user id is stored, saves it, and redraws the button. When the status
 * is "1" it also fetches the user's own expert record so the button can hand it to the edit
 * screen. Banner pages and the button send a user with no stored user id to password login first.
 */
package com.lorlerix.bst.activity.home.specialist;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.adapter.SpecialistPageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ExpertBannerModel;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_specialist1)
public class SpecialistActivity extends BaseActivity {
    @ViewById
    TextView tv_become;
    @ViewById
    ConvenientBanner bannerView;
    @ViewById
    RelativeLayout rl_search;
    @ViewById
    ViewPager viewPager;
    @ViewById
    TabLayout tab;
    @ViewById
    AppBarLayout mAppbar;


    /**
     * The banner is given this same list object through setPages, so loads clear and refill it in
     * place.
     */
    List<ExpertBannerModel> bannerList = new ArrayList<>();
    /**
     * One label per tab, passed to SpecialistPageAdapter; five entries, matching the offscreen
     * limit of 5 set in initTab.
     */
    String[] titles = {"改性配方", "成型缺陷", "塑料配色", "设备工艺", " 管理/政策"};

    @AfterViews
    void init() {
        hideState();
        // Tabs are built before the banner, and the banner also starts its network load.
        initTab();
        initBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored user id means nobody is logged in, so no request is made. Because this
        // runs on every resume, coming back from login or from the become-expert screen redraws
        // the button with fresh status.
        if (!PrefsUtil.getUserId(this).equals("")) {
            getUser_2();
        }
    }

    void getUser_2() {
        APIManager.getInstance().getUser(this, PrefsUtil.getUserId(this), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // The user is stored in preferences before initView runs, because initView reads
                // the expert status from preferences, not from this model.
                userModel = (UserModel.UserBean) model;
                PrefsUtil.setUserInfo(context, userModel);
                initView();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    private UserModel.UserBean userModel;
    private ExpertModel expertModel;

    private void getExpertDetail() {
        APIManager.getInstance().getMyExpertDetail(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // This is only fetched when the status is "1"; until it returns, tv_become passes
                // whatever expertModel already held, which is null on a fresh screen.
                expertModel = (ExpertModel) model;
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    private void initView() {
        // Status "1" is an existing expert (label "edit profile", and their record is fetched),
        // "0" is not yet an expert ("become expert"), and "2" is under review (grey and disabled).
        // Any other value leaves the button as the layout defines it.
        if (PrefsUtil.getString(this, "isExpert").equals("1")) {
            tv_become.setVisibility(View.VISIBLE);
            tv_become.setTextColor(getResources().getColor(R.color.main_color));
            tv_become.setText("修改资料");
            tv_become.setEnabled(true);
            getExpertDetail();
        } else if (PrefsUtil.getString(this, "isExpert").equals("0")) {
            tv_become.setVisibility(View.VISIBLE);
            tv_become.setTextColor(getResources().getColor(R.color.main_color));
            tv_become.setText("成为专家");
            tv_become.setEnabled(true);
        } else if (PrefsUtil.getString(this, "isExpert").equals("2")) {
            tv_become.setVisibility(View.VISIBLE);
            tv_become.setTextColor(getResources().getColor(R.color.text_hei));
            tv_become.setText("正在审核中");
            tv_become.setEnabled(false);
        }
    }

    private void initTab() {
        SpecialistPageAdapter specialistPageAdapter = new SpecialistPageAdapter(
                getSupportFragmentManager(), titles);
        viewPager.setAdapter(specialistPageAdapter);
        // A limit of 5 is more than the four neighbours a five-tab pager can have, so every page
        // fragment stays alive once created.
        viewPager.setOffscreenPageLimit(5);//缓存数量
        // Creates one tab per adapter page and keeps the tab selection and the pager position in
        // step in both directions.
        tab.setupWithViewPager(viewPager);

    }

    private void initBanner() {
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();

        // The cast requires the banner's parent in the layout to be a LinearLayout, otherwise it
        // throws ClassCastException. Height is 40% of screen width, truncated: a 1080 px wide
        // screen gives 432 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];
        double banner_height = screen_width * 0.40;
        params.height = (int) banner_height;
        bannerView.setLayoutParams(params);

        loadBannerData();
    }

    void loadBannerData() {
        // Both callbacks hide this dialog.
        showDialogLoading();
        // Cleared before the request so a reload does not append a second copy of the pages.
        bannerList.clear();
        APIManager.getInstance().expert_carousel(this, new APIManager.APIManagerInterface.common_list<ExpertBannerModel>() {
            @Override
            public void Success(Context context, List<ExpertBannerModel> list) {
                hideProgressDialog();
                // A null list leaves the banner without pages, though the dialog is already
                // hidden. Pages turn every 3000 ms.
                if (list != null) {
                    bannerList.addAll(list);
                    bannerView.startTurning(3000);
                    bannerView.setPages(
                            new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new HomeBannerLoader();
                                }
                            }, bannerList)
                            .setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selector})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .setDividerPadding(20);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // bannerList was cleared when this load started and only Success fills it, so the
                // banner is set up here with an empty list.
                bannerView.startTurning(3000);
                bannerView.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new HomeBannerLoader();
                            }
                        }, bannerList)
                        .setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selector})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setDividerPadding(20);
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void rl_search() {
        SearchExpertActivity_.intent(this).start();
    }

    @Click
    void tv_become() {
        // With no stored user id the user logs in first. Otherwise expertModel may still be null
        // if getExpertDetail has not returned or was never called.
        if (PrefsUtil.getUserId(this).equals("")) {
            PasswordLoginActivity_.intent(this).start();
        } else {
            BecomeSpecialistActivity_.intent(this).expertModel(expertModel).start();
        }
    }

    /**
     * ConvenientBanner asks the creator above for one holder per page. Each holder builds its own
     * ImageView in createView and binds data to it in UpdateUI, so imageView belongs to a single
     * page.
     */
    private class HomeBannerLoader implements Holder<ExpertBannerModel> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }


        @Override
        public void UpdateUI(final Context context, int position, final ExpertBannerModel data) {
            // Loads the image URL from getImageJson, falling back to a local drawable.
            ImageUtils.setImgUrl(context, imageView, data.getImageJson(), R.mipmap.shouye_banner);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at tap time, not bind time, so logging in later takes
                    // effect without rebinding the pages.
                    if (PrefsUtil.getUserId(SpecialistActivity.this).equals("")) {
                        PasswordLoginActivity_.intent(SpecialistActivity.this).start();
                    } else {
                        SpecialistDetailActivity_.intent(SpecialistActivity.this).id(data.getExpertId()).start();
                    }
                }
            });
        }
    }
}
