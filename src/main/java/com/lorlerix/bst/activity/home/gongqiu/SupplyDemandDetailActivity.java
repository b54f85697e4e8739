/*
 * Shows the detail page for one supply listing (type 0) or purchase listing (any other type),
 * identified by the id extra. init builds the unread badge, EventBus and chat-listener hooks, then
 * creates the adapters and starts the detail, seller-recommendation and paginated "look and see"
 * requests. When the detail arrives, it fills the shared supplyDatailModel field, and the banner,
 * property rows and buttons are drawn from it. Click handlers and the call-permission flow read
 * that same model and the phone field, and onDestroy undoes the registrations made in init.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.PlayVideoActivity_;
import com.lorlerix.bst.activity.mine.AddressActivity_;
import com.lorlerix.bst.activity.mine.AffirmInfoActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.activity.mine.MyMessageActivity_;
import com.lorlerix.bst.adapter.ParticipationAdapter;
import com.lorlerix.bst.adapter.SellerRecommendAdapter;
import com.lorlerix.bst.adapter.SimilarityGoodsAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.customview.MyGridView;
import com.lorlerix.bst.event.TelEvent;
import com.lorlerix.bst.event.UnreadMsgsCountEvent;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.ParticipationModel;
import com.lorlerix.bst.model.SupplyDatailModel;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.ShareUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.util.MyScrollview;
import com.lorlerix.common.util.interfaces.OnScrollChangedCallback;
import com.lorlerix.hx.ui.ChatActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

@EActivity(R.layout.activity_supply_demand_detail)
public class SupplyDemandDetailActivity extends BaseActivity {
    @ViewById
    View view_top;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    ConvenientBanner bannerView;
    @ViewById
    TextView tv_title, tv_area, tv_money, textView2, tv_llmj, tv_collect, tv_qkcj, tv_1, tv_seller, tv_rz, tv_hf, tv_dlszl, tv_wqqd,
            tv_lsqd, tv_wqml, tv_md, tv_sqyp, tv_cy, tv_qkcj_unit, tv_md_unit;
    @ViewById
    MyGridView grid_klyk;
    @ViewById
    ImageView iv_collect, iv_play, iv3;
    @ViewById
    RelativeLayout rl_center, ll_rz, ll_hf, ll_qkcj, ll_dlszl, ll_wqqd, ll_lsqd, ll_wqml, ll_md, ll_hsl, rl_lssp, rl_title2, rl_mjtj;
    @ViewById
    RecyclerView recycler_mjtj, recycler_participation;
    @ViewById
    View view3, bottom_view;
    @ViewById
    LinearLayout ll_bottom;
    @ViewById
    MyScrollview scrollview;
    /**
     * Request code passed to requestPermissions for CALL_PHONE; doNext only acts when the returned
     * code matches it.
     */
    private final static int CALL_CODE = 1;

    /**
     * Number shown in the call dialog and later dialed; it is set by ll_tel or a TelEvent and read
     * again after a permission grant, so it must keep its value across the permission prompt.
     */
    String phone;
    /**
     * Null until a detail request succeeds; click handlers that need it return early while it is
     * null.
     */
    SupplyDatailModel supplyDatailModel;
    /**
     * Built by initYp only when the current user owns the listing, so it exists only on that path.
     */
    private ParticipationAdapter participationAdapter;
    private QBadgeView qBadgeView;
    /**
     * Sum of server push count and chat unread count from the last getPushCount success.
     */
    private int unreadNum;
    /**
     * Kept so onDestroy can remove the same listener instance it added.
     */
    private EMMessageListener messageListener;

    /**
     * Order matters: the similar-goods adapter is created in initKlyk before initView fires
     * requests whose success handlers call notifyDataSetChanged on it.
     */
    @AfterViews
    void init() {
        registerMessageListener();
        // Badge starts from the count saved by the previous getPushCount, then is updated by
        // events and later fetches.
        qBadgeView = new QBadgeView(this);
        qBadgeView.setBadgeTextSize(12, true)
                .setBadgePadding(4, true)
                .setBadgeBackgroundColor(Color.parseColor("#e94848"))
                .bindTarget(iv3)
                .setBadgeNumber(PrefsUtil.getMsgCount(this))
                .setGravityOffset(0, 3, true);
        // Paired with the unregister in onDestroy; needed for the TelEvent and
        // UnreadMsgsCountEvent subscribers below.
        EventBusUtil.register(this);//初始化EventBus
        hideState();
        initKlyk();
        initView();
        initHead();
        initBanner();
        // Pull-to-refresh reloads page 1 and load-more asks for the next page, both through the
        // same type-dependent request.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page 1 makes the success handler clear lookSeeBeans, so a refresh replaces the
                // list instead of appending.
                pageIndex = 1;
                if (type == 0) {
                    getSupplyLookSee();
                } else {
                    getPurchaseLookSee();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request; the failure handler rolls it back so a failed
                // load-more can be retried at the same page.
                pageIndex++;
                if (type == 0) {
                    getSupplyLookSee();
                } else {
                    getPurchaseLookSee();
                }
            }
        });
    }


    /**
     * Must run before getApplySample, whose success handler notifies this adapter; the adapter
     * holds participationModels itself, so later updates mutate that list in place.
     */
    private void initYp() {
        participationAdapter = new ParticipationAdapter(this, participationModels, R.layout.item_participation, 2);
        recycler_participation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_participation.setAdapter(participationAdapter);
    }

    /**
     * Page URLs for the banner; may be replaced outright by the model's image list in the detail
     * handlers.
     */
    List<String> bannerList = new ArrayList<>();
    List<SupplyModel.SupplyListBean> sellerRecommendBeans = new ArrayList<>();
    /**
     * Shared with similarityGoodsAdapter, so it is cleared and refilled rather than reassigned.
     */
    List<SupplyModel.SupplyListBean> lookSeeBeans = new ArrayList<>();
    /**
     * Shared with participationAdapter in the same way.
     */
    List<ParticipationModel> participationModels = new ArrayList<>();

    /**
     * Fetches one page of similar purchase listings for the current pageIndex.
     */
    void getPurchaseLookSee() {
        APIManager.getInstance().PurchaseLookSee(this, id, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                // Only the first page can hide the section or clear old rows; an empty later page
                // simply adds nothing.
                if (pageIndex == 1) {
                    if (list.size() == 0) {
                        rl_lssp.setVisibility(View.GONE);
                    }
                    lookSeeBeans.clear();
                }
                // Raw list appended as is; its elements are treated as SupplyModel.SupplyListBean
                // through the shared list.
                lookSeeBeans.addAll(list);
                similarityGoodsAdapter.notifyDataSetChanged();
                // Both indicators are finished because the same method serves refresh and
                // load-more.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Example: load-more moves pageIndex from 2 to 3; on failure it returns to 2. Page
                // 1 is never decremented to 0.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Same paging and section rules as getPurchaseLookSee, using the supply endpoint.
     */
    void getSupplyLookSee() {
        APIManager.getInstance().supplyLookSee(this, id, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                if (pageIndex == 1) {
                    if (list.size() == 0) {
                        rl_lssp.setVisibility(View.GONE);
                    }
                    lookSeeBeans.clear();
                }
                lookSeeBeans.addAll(list);
                similarityGoodsAdapter.notifyDataSetChanged();
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Seller recommendations are requested only for type 0, and have no paging.
     */
    void getSellerRecommend() {
        APIManager.getInstance().sellerRecommend(this, id, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                // An empty result hides the whole recommendation block; otherwise the list is
                // replaced and a new horizontal adapter is attached.
                if (list.size() == 0) {
                    rl_mjtj.setVisibility(View.GONE);
                } else {
                    sellerRecommendBeans.clear();
                    sellerRecommendBeans.addAll(list);
                    initMjtj();
                }
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Supply detail loader; besides filling the model, it decides whether the owner-only
     * sample-application list is shown.
     */
    void getSupplyDetail() {
        APIManager.getInstance().supplyDetail(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                supplyDatailModel = (SupplyDatailModel) model;
                // Cleared so a repeated load does not add a second cover or placeholder page.
                bannerList.clear();
                // Banner source priority: a non-empty video cover gives a single, non-looping page
                // without indicator dots; otherwise the image list; otherwise one empty entry.
                if (!supplyDatailModel.getVideoCover().equals("")) {
                    bannerList.add(supplyDatailModel.getVideoCover());
                    bannerView.setCanLoop(false);
                    bannerView.setPointViewVisible(false);
                } else if (supplyDatailModel.getImageJson().size() == 0) {
                    bannerList.add("");
                } else {
                    // Replaces the field with the model's list, so the banner and photo pager use
                    // that list object.
                    bannerList = supplyDatailModel.getImageJson();
                }

                // Owner check compares the listing's user id with the stored login id.
                if (supplyDatailModel.getUserId().equals(PrefsUtil.getUserId(context))) {
                    recycler_participation.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    tv_cy.setVisibility(View.VISIBLE);
                    // initYp precedes getApplySample so the adapter exists when applications
                    // arrive.
                    initYp();
                    getApplySample();
                } else {
                    recycler_participation.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    tv_cy.setVisibility(View.GONE);
                }

                initData();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }


    /**
     * Loads the sample applications for this listing, shown only to its owner.
     */
    void getApplySample() {
        APIManager.getInstance().getApplySample(this, id + "", new APIManager.APIManagerInterface.common_list<ParticipationModel>() {
            @Override
            public void Success(Context context, List<ParticipationModel> list) {
                // An empty result changes tv_cy to a "no applicants yet" message, but the list is
                // still cleared and notified below.
                if (list.size() == 0) {
                    tv_cy.setText("暂无小伙伴申请样品");
                }
                participationModels.clear();
                participationModels.addAll(list);
                participationAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Purchase detail loader; it builds the banner by the same priority as getSupplyDetail but
     * never shows the application list.
     */
    void getPurchaseDetail() {
        APIManager.getInstance().purchaseDetail(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                supplyDatailModel = (SupplyDatailModel) model;
                if (!supplyDatailModel.getVideoCover().equals("")) {
                    bannerList.add(supplyDatailModel.getVideoCover());
                    bannerView.setCanLoop(false);
                    bannerView.setPointViewVisible(false);
                } else if (supplyDatailModel.getImageJson().size() == 0) {
                    bannerList.add("");
                } else {
                    bannerList = supplyDatailModel.getImageJson();
                }

                initData();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Fills every view from supplyDatailModel; it assumes the model's string getters return
     * non-null values, since equals is called on them.
     */
    void initData() {
        loadBannerData();
        initParameter();
        tv_area.setText(supplyDatailModel.getCity());
        // Example: type "PP", product "P1", brand "B", maker "M" gives "PP/P1 B/M".
        tv_title.setText(supplyDatailModel.getTypeName() + "/" + supplyDatailModel.getProductName() + " " + supplyDatailModel.getBrand() + "/" + supplyDatailModel.getManufacturer());
        // The contact bar is hidden for the owner, who has no one to contact on their own listing.
        if (supplyDatailModel.getUserId().equals(PrefsUtil.getUserId(this))) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }
        // Empty price shows the "negotiated per order" text and hides the two price-unit views.
        if (supplyDatailModel.getPrice().equals("")) {
            tv_money.setText("一单一议");
            tv_1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        } else {
            tv_money.setText(supplyDatailModel.getPrice());
            tv_1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
        }

        // isCollect "1" picks the highlighted icon; any other value the plain one.
        if (supplyDatailModel.getIsCollect().equals("1")) {
            iv_collect.setImageResource(R.mipmap.collect_lan);
            tv_collect.setText("收藏");
        } else {
            iv_collect.setImageResource(R.mipmap.juhuigou_collect);
            tv_collect.setText("收藏");
        }
        // Sample button is shown only for supply listings that allow samples (isSample not "0")
        // and are not owned by the current user.
        if (type == 0) {
            if (supplyDatailModel.getIsSample().equals("0")) {
                tv_sqyp.setVisibility(View.GONE);
            } else {
                if (PrefsUtil.getUserId(this).equals(supplyDatailModel.getUserId())) {
                    tv_sqyp.setVisibility(View.GONE);
                } else {
                    tv_sqyp.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_sqyp.setVisibility(View.GONE);
        }

        // The play overlay tracks whether a video cover exists, matching the banner's video
        // branch.
        if (supplyDatailModel.getVideoCover().equals("")) {
            iv_play.setVisibility(View.GONE);
        } else {
            iv_play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every non-empty recommendation result, creating a fresh adapter over
     * sellerRecommendBeans.
     */
    void initMjtj() {
        sellerRecommendAdapter = new SellerRecommendAdapter(this, sellerRecommendBeans, R.layout.item_seller_recommend);
        recycler_mjtj.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_mjtj.setAdapter(sellerRecommendAdapter);

    }

    private SellerRecommendAdapter sellerRecommendAdapter;

    private SimilarityGoodsAdapter similarityGoodsAdapter;

    /**
     * Passes type to the adapter together with the shared lookSeeBeans list.
     */
    private void initKlyk() {
        similarityGoodsAdapter = new SimilarityGoodsAdapter(this, lookSeeBeans, R.layout.item_similarity_goods, type);
        grid_klyk.setAdapter(similarityGoodsAdapter);
    }

    /**
     * Listing id from the launching intent; used in every request and in the share link.
     */
    @Extra
    String id;
    @ViewById
    TextView tv_hsl;
    /**
     * 0 selects supply endpoints and seller labels; any other value selects purchase ones.
     */
    @Extra
    int type;

    /**
     * Shows a loading dialog that each request's handlers hide; with several requests in flight,
     * the first to finish hides it.
     */
    private void initView() {
        showDialogLoading();
        if (type == 0) {
            tv_seller.setText("卖家");
            tv_llmj.setText("联系卖家");
            rl_mjtj.setVisibility(View.VISIBLE);
            recycler_mjtj.setVisibility(View.VISIBLE);
            getSupplyDetail();
            getSellerRecommend();
            getSupplyLookSee();
        } else {
            tv_seller.setText("买家");
            tv_llmj.setText("联系买家");
            rl_mjtj.setVisibility(View.GONE);
            recycler_mjtj.setVisibility(View.GONE);
            getPurchaseDetail();
            getPurchaseLookSee();
        }
    }

    /**
     * Focus request on the banner is done at setup, before data arrives.
     */
    private void initBanner() {
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];
        // Height is 0.8 of screen width, truncated; example: 1080 px wide gives 864 px.
        double banner_height = screen_width * 0.8;
        params.height = (int) banner_height;
        bannerView.setLayoutParams(params);
    }

    /**
     * Called from initData after bannerList is final; auto-turns every 3000 ms unless looping was
     * turned off for a video.
     */
    void loadBannerData() {
        //自动翻页
        bannerView.startTurning(3000);
        //设置图片集合
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new HomeBannerLoader();
            }
        }, bannerList).setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setDividerPadding(30);
    }

    /**
     * One holder per banner page; createView stores the view that UpdateUI then fills and wires.
     */
    private class HomeBannerLoader implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        /**
         * Tap behaviour is chosen at click time from the model, not from the page data.
         */
        @Override
        public void UpdateUI(Context context, final int position, String data) {
            ImageUtils.setImageUrlDefaultPlaceholder(context, imageView, data);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A video cover means the single page opens the video player with the video
                    // data and cover.
                    if (!supplyDatailModel.getVideoCover().equals("")) {
                        PlayVideoActivity_.intent(SupplyDemandDetailActivity.this).videoUri(supplyDatailModel.getVideoJson()).videoCover(supplyDatailModel.getVideoCover()).start();
                    } else if (supplyDatailModel.getImageJson().size() != 0) {
                        new PhotoPagerConfig.Builder(SupplyDemandDetailActivity.this)
                                .setBigImageUrls((ArrayList<String>) bannerList)
                                .setSmallImageUrls((ArrayList<String>) bannerList)
                                .setPosition(position)
                                .setSavaImage(true)
                                .build();
                    }
                }
            });
        }
    }

    /**
     * Each property row follows one rule: a non-empty value shows value, two spaces and unit and
     * makes the row visible; an empty value shows the unit alone and leaves row visibility
     * unchanged.
     */
    private void initParameter() {
        // Example: dissolve "12" gives "12  g/10min".
        if (!supplyDatailModel.getDissolve().equals("")) {
            tv_rz.setText(supplyDatailModel.getDissolve() + "  g/10min");
            ll_rz.setVisibility(View.VISIBLE);
        } else {
            tv_rz.setText("g/10min");
        }
        if (!supplyDatailModel.getImpact().equals("")) {
            tv_qkcj.setText(supplyDatailModel.getImpact() + "  ");
            // Impact and density units are split into value and unit views so the unit can carry a
            // span.
            SpannableString msp = new SpannableString("KJ/m2");
            // Range 4 to 5 covers only the final character "2", drawn at half size as a
            // superscript; density below does the same to the "3" in "g/cm3".
            msp.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_qkcj_unit.setText(msp);
            ll_qkcj.setVisibility(View.VISIBLE);
        } else {
            SpannableString msp = new SpannableString("KJ/m2");
            msp.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_qkcj_unit.setText(msp);
        }
        if (!supplyDatailModel.getElongation().equals("")) {
            tv_dlszl.setText(supplyDatailModel.getElongation() + "  %");
            ll_dlszl.setVisibility(View.VISIBLE);
        } else {
            tv_dlszl.setText("%");
        }
        if (!supplyDatailModel.getBendingStrength().equals("")) {
            tv_wqqd.setText(supplyDatailModel.getBendingStrength() + "  MPa");
            ll_wqqd.setVisibility(View.VISIBLE);
        } else {
            tv_wqqd.setText("MPa");
        }
        if (!supplyDatailModel.getFlexuralModulus().equals("")) {
            tv_wqml.setText(supplyDatailModel.getFlexuralModulus() + "  MPa");
            ll_wqml.setVisibility(View.VISIBLE);
        } else {
            tv_wqml.setText("MPa");
        }
        if (!supplyDatailModel.getDensity().equals("")) {
            tv_md.setText(supplyDatailModel.getDensity() + "  ");
            SpannableString msp = new SpannableString("g/cm3");
            msp.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_md_unit.setText(msp);
            ll_md.setVisibility(View.VISIBLE);
        } else {
            SpannableString msp = new SpannableString("g/cm3");
            msp.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_md_unit.setText(msp);
        }
        if (!supplyDatailModel.getAshContent().equals("")) {
            tv_hf.setText(supplyDatailModel.getAshContent() + "  %");
            ll_hf.setVisibility(View.VISIBLE);
        } else {
            tv_hf.setText("%");
        }
        if (!supplyDatailModel.getTensileStrength().equals("")) {
            tv_lsqd.setText(supplyDatailModel.getTensileStrength() + "  MPa");
            ll_lsqd.setVisibility(View.VISIBLE);
        } else {
            tv_lsqd.setText("MPa");
        }
    }

    /**
     * Phone dialog needs the detail loaded; taps before that are ignored.
     */
    @Click
    void ll_tel() {
        if (supplyDatailModel == null) {
            return;
        }
        phone = supplyDatailModel.getTelphone();
        setDialog();
    }

    /**
     * Custom dialog reusing the phone field; the dial button closes it and either calls at once or
     * asks for CALL_PHONE first.
     */
    void setDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.play_phone);

        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView qqBn = (TextView) window.findViewById(R.id.tv_play);
        TextView tv_num = (TextView) window.findViewById(R.id.tv_num);
        tv_num.setText(phone);
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Runtime permission check is needed only from Android M onward; older versions
                // call directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = ContextCompat.checkSelfPermission(SupplyDemandDetailActivity.this, Manifest.permission.CALL_PHONE);
                    if (!(checkPermission == PackageManager.PERMISSION_GRANTED)) {
                        // The call is then made from onRequestPermissionsResult via doNext, using
                        // the phone value still held in the field.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                        shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                    } else {
                        callPhone(phone);
                    }
                } else {
                    callPhone(phone);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * 收藏
     */
    @Click
    void rl_collect() {
        // An empty stored user id means not logged in, which prompts for login instead of calling
        // the API.
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else {
            showDialogLoading();
            if (type == 0) {
                toSupplyCollect();
            } else {
                toPurchaseCollect();
            }
        }
    }

    /**
     * Toggles collection on the server; the returned isCollect value, not a local flip, sets the
     * icon.
     */
    void toSupplyCollect() {
        APIManager.getInstance().supplyCollect(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                CollectModel collectModel = (CollectModel) model;
                if (collectModel.getIsCollect().equals("1")) {
                    iv_collect.setImageResource(R.mipmap.collect_lan);
                    tv_collect.setText("收藏");
                } else {
                    iv_collect.setImageResource(R.mipmap.juhuigou_collect);
                    tv_collect.setText("收藏");
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    void toPurchaseCollect() {
        APIManager.getInstance().purchaseCollect(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                CollectModel collectModel = (CollectModel) model;
                if (collectModel.getIsCollect().equals("1")) {
                    iv_collect.setImageResource(R.mipmap.collect_lan);
                    tv_collect.setText("收藏");
                } else {
                    iv_collect.setImageResource(R.mipmap.juhuigou_collect);
                    tv_collect.setText("收藏");
                }
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Login prompt reused by every action that needs a logged-in user; confirming opens the
     * password login screen.
     */
    void toLogin() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView tvCont = (TextView) window.findViewById(R.id.textView55);
        tvCont.setText("确认登录？");
        title.setText("未登录");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                PasswordLoginActivity_.intent(SupplyDemandDetailActivity.this).start();
            }
        });
    }

    /**
     * Decides the next step of a sample request from the user's default address.
     */
    void getDefaultAddress() {
        APIManager.getInstance().getDefaultAddress(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                AddressModel addressModel = (AddressModel) model;
                // Both name and city null means no default address, so the address screen opens in
                // submit mode with request code 0; otherwise the confirm screen gets the address
                // with request code 1.
                if (addressModel.getName() == null && addressModel.getCity() == null) {
                    AddressActivity_.intent(context).isSubmit(true).supplyId(supplyDatailModel.getId() + "").startForResult(0);
                } else {
                    AffirmInfoActivity_.intent(context).addressModel((AddressModel) model).supplyId(supplyDatailModel.getId() + "").startForResult(1);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Only TelEvent type 2 opens the phone dialog here; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TelEvent event) {
        if (event.type == 2) {
            phone = event.tel;
            setDialog();
        }
    }

    @Click
    void iv_back() {
        finish();
    }

    /**
     * Sample request: login first, then allowed only while sampleStatus is "0"; anything else
     * shows a "cannot apply twice" toast.
     */
    @Click
    void tv_sqyp() {
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else {
            // sampleStatus becomes "1" in onActivityResult after a completed request, which routes
            // later taps to the toast.
            if (supplyDatailModel.getSampleStatus().equals("0")) {
                getDefaultAddress();
            } else {
                MyToast.showToast(this, "不能重复申请样品");
            }
        }
    }


    /**
     * Forwards to doNext so a granted CALL_PHONE permission completes the pending call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Calls only when the first result is a grant; a denial or an empty result array does nothing.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CALL_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            }
        }
    }

    /**
     * Sizes the top spacer to the status-bar height saved in preferences, and fades the title bar
     * with scrolling.
     */
    private void initHead() {
        //获取状态栏高度
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view_top.getLayoutParams();
            // Reads the saved "StatusBarHeight" value; this activity does not measure it.
            linearParams.height = PrefsUtil.getInt(this, "StatusBarHeight");
            view_top.setLayoutParams(linearParams);
        }
        scrollview.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                // At or above the top the title background is fully transparent and the bottom
                // divider hidden.
                if (y <= 0) {   //设置标题的背景颜色
                    rl_title2.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    bottom_view.setVisibility(View.GONE);
                } else if (y > 0 && y <= 200) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    // Example: y = 100 gives scale 0.5 and alpha 127.5, cast to 127; past y = 200
                    // the background is opaque and the divider shows.
                    float scale = (float) y / 200;
                    float alpha = (255 * scale);
                    rl_title2.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    bottom_view.setVisibility(View.GONE);
                } else {    //滑动到banner下面设置普通颜色
                    rl_title2.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                    bottom_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the poster's profile by user id once the detail has loaded.
     */
    @Click
    void rl_seller() {
        if (supplyDatailModel == null) {
            return;
        }
        MyInfoActivity_.intent(this).userId(supplyDatailModel.getUserId()).start();
    }

    /**
     * Private chat requires the detail and a login; the poster's name, avatar and user id go to
     * the chat screen as extras.
     */
    @Click
    void ll_sixin() {
        if (supplyDatailModel == null) {
            return;
        }
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else {
            startActivity(new Intent(SupplyDemandDetailActivity.this, ChatActivity.class).putExtra("nickName", supplyDatailModel.getName()).putExtra("pic", supplyDatailModel.getAvatar()).putExtra("userId", supplyDatailModel.getUserId()));
        }
    }

    @Click
    void iv3() {
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else {
            MyMessageActivity_.intent(this).start();
        }
    }

    /**
     * Cover image for sharing, computed on each share tap.
     */
    private String shareCover;

    /**
     * Share button: cover is the video cover if present, else the first image, else null.
     */
    @Click
    void iv2() {
        if (supplyDatailModel == null) {
            return;
        }
        if (!supplyDatailModel.getVideoCover().equals("")) {
            shareCover = supplyDatailModel.getVideoCover();
        } else {
            // The first image is cast to String from the model's list.
            shareCover = supplyDatailModel.getImageJson().size() == 0 ? null : (String) supplyDatailModel.getImageJson().get(0);
        }

        // Link and title differ by type: supply links carry the id in three parameters and
        // purchase links in two, and the title prefix marks supply or purchase.
        if (type == 0) {
            ShareUtil.openWeb(this, "http://www.shop.example/supplyListDetail?supDet=" + supplyDatailModel.getId() + "&seller=" + supplyDatailModel.getId() + "&look=" + supplyDatailModel.getId(), "【供应】" + supplyDatailModel.getTypeName() + "/" + supplyDatailModel.getProductName() + " " + supplyDatailModel.getBrand() + "/" + supplyDatailModel.getManufacturer() + " _优材汇", supplyDatailModel.getName() + "发布的供应", shareCover, null);
        } else {
            ShareUtil.openWeb(this, "http://www.shop.example/purchaseListDetail?purDet=" + supplyDatailModel.getId() + "&look=" + supplyDatailModel.getId(), "【求购】" + supplyDatailModel.getTypeName() + "/" + supplyDatailModel.getProductName() + " " + supplyDatailModel.getBrand() + "/" + supplyDatailModel.getManufacturer() + " _优材汇", supplyDatailModel.getName() + "发布的求购", shareCover, null);
        }

    }

    /**
     * The share SDK must receive activity results to finish its callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 222 or 111 marks the sample as requested locally, so the screen need not
        // reload the detail.
        if (resultCode == 222 || resultCode == 111) {
            supplyDatailModel.setSampleStatus("1");
        }
    }

    /**
     * Chat SDK listener: new messages trigger a recount for the badge, and command messages go to
     * the ack helper.
     */
    private void registerMessageListener() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                getPushCount();
            }

            // Each command message is handed to the ding-message helper's ack handling one by one.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EaseDingMessageHelper.get().handleAckMessage(message);
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Event carries the count as a string; it must parse as an int or parseInt throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadMsgsCountEvent event) {
        qBadgeView.setBadgeNumber(Integer.parseInt(event.num));
    }

    /**
     * Badge total is the server push count plus the chat SDK's unread count.
     */
    void getPushCount() {
        APIManager.getInstance().getPushCount(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) model;
                String pushs = jsonObject.getString("count");
                // Example: server count "3" and 2 unread chats give 5.
                unreadNum = Integer.parseInt(pushs) + EMClient.getInstance().chatManager().getUnreadMsgsCount();
                // Saved so the next page opening starts its badge at this number.
                PrefsUtil.setMsgCount(context, unreadNum);
                qBadgeView.setBadgeNumber(unreadNum);
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }


    /**
     * Refreshes the badge whenever the page returns to the foreground and clears any loading
     * dialog left from before.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideProgressDialog();
        getPushCount();
    }

    /**
     * Undoes both registrations made in init so the destroyed activity no longer receives events
     * or chat callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBusUtil.unregister(this);
        // Null only if init never ran registerMessageListener.
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
    }

}
