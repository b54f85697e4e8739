/*
 * Builds the home screen and keeps it filled from several independent API requests. On first
 * visibility it sets up the views, subscribes to bus events, wires the search box, creates the
 * list adapters and then starts the banner, notice, company, funding and top-line requests. Each
 * request's success callback refills a backing list and refreshes its adapter or view.
 * Pull-to-refresh reruns the banner, company, funding and top-line requests, and each later return
 * to visibility reloads only the funding grid. Bus events replace the overview numbers and the
 * message badge count.
 */
package com.lorlerix.bst.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.SearchActivity_;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyActivity_;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyDetailActivity_;
import com.lorlerix.bst.activity.home.enterprise.EnterpriseShowActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandListActivity_;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsListActivity_;
import com.lorlerix.bst.activity.home.plasticstop.PlasticsTopActivity_;
import com.lorlerix.bst.activity.home.plasticstop.TopDetailActivity_;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersActivity_;
import com.lorlerix.bst.activity.home.specialist.ExpertRecommendActivity_;
import com.lorlerix.bst.activity.home.specialist.SpecialistActivity_;
import com.lorlerix.bst.activity.main.MainActivity;
import com.lorlerix.bst.activity.mine.MyMessageActivity_;
import com.lorlerix.bst.adapter.CompanyShowAdapter;
import com.lorlerix.bst.adapter.HomeCrowdFundingAdapter;
import com.lorlerix.bst.adapter.HomeHelpNumAdapter;
import com.lorlerix.bst.adapter.TopLineAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.MessageCountEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.model.HomeCrowdFundingModel;
import com.lorlerix.bst.model.NoticeModel;
import com.lorlerix.bst.model.SlTopLimeModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.util.MyScrollview;
import com.lorlerix.common.util.interfaces.MyItemOnClickListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.dreamlive.upmarqueeview.UPMarqueeView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseLazyFragment {
    @ViewById
    ConvenientBanner bannerView;
    @ViewById
    UPMarqueeView marqueeview;
    @ViewById
    ImageView iv_zj;
    @ViewById
    RecyclerView recycler_jhg, recycler_qyx, recycler_sltt, recycler_num;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    MyScrollview scrollview;
    @ViewById
    RelativeLayout rl_zjtj;
    @ViewById
    EditText et_search;
    @ViewById
    ImageView iv_search;
    @ViewById
    LinearLayout layout_search;
    @ViewById
    TextView tv_search;
    @ViewById
    ImageView iv_msg;
    @ViewById
    View view1, bottom_view;
    /**
     * Holds the notice strings that initNotice receives; loadNoticData turns each one into a
     * marquee row.
     */
    List<String> noticeData = new ArrayList<>();
    List<String> bannerList = new ArrayList<>();
    /**
     * moreView and tv1 are scratch references, overwritten on each pass of the loop in
     * loadNoticData.
     */
    private LinearLayout moreView;
    private TextView tv1;
    /**
     * Rows handed to the marquee; loadNoticData appends one inflated row per notice string.
     */
    List<View> views = new ArrayList<>();

    /**
     * Starts as eight "0" placeholders added in initTjzj, and is replaced as a whole whenever a
     * List<String> event arrives.
     */
    List<String> helpNum = new ArrayList<>();//数据总览
    private HomeHelpNumAdapter numAdapter;//数据总览

    List<CommpanyShowModel> commpanyModels = new ArrayList<>();//最新企业风采
    private CompanyShowAdapter showAdapter;//最新企业风采

    /**
     * Backs the top-line list; the click listener in initSltt indexes into it at tap time, so it
     * must match what the adapter shows.
     */
    List<SlTopLimeModel> topLimeModels = new ArrayList<>();//首页滚动数据

    List<HomeCrowdFundingModel> fundingModels = new ArrayList<>();//首页聚合谷
    private HomeCrowdFundingAdapter fundingAdapter;//首页聚合谷

    /**
     * Adapters are created before the requests that feed them, because the success callbacks of
     * initQyshow and initJhg call notifyDataSetChanged on showAdapter and fundingAdapter.
     */
    @Override
    public void onFirstUserVisible() {
        initView();
        // From here on, both @Subscribe handlers below receive posts, so numbers and message
        // counts sent from elsewhere reach this screen.
        EventBusUtil.register(this);
        initSearch();
        initQyxAdapter();
        initJhgAdapter();//聚合谷
        initBanner();
        initNotice();
        initTjzj();
        initQyshow();
        initJhg();//聚合谷
        initSltt();//首页滚动
    }


    /**
     * Later returns to this page reload only the funding grid, and they drop any focus left in the
     * search box.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initJhg();
        et_search.clearFocus();
    }

    /**
     * A badge drawn over iv_msg. It is created in initView and updated by the MessageCountEvent
     * handler.
     */
    private QBadgeView qBadgeView;

    private void initView() {
        // Below KitKat the spacer view1 is hidden. Otherwise it gets the height saved in prefs
        // under "StatusBarHeight", reserving that much space at the top.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view1.setVisibility(View.GONE);
        } else {
            view1.setVisibility(View.VISIBLE);
            // This cast requires view1's parent to be a RelativeLayout; any other parent throws
            // ClassCastException.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view1.getLayoutParams(); //取控件view1当前的布局参数
            linearParams.height = PrefsUtil.getInt(getContext(), "StatusBarHeight");
            view1.setLayoutParams(linearParams);
        }

        // The badge starts from the message count persisted in prefs, so it shows a number before
        // any MessageCountEvent arrives.
        qBadgeView = (QBadgeView) new QBadgeView(getContext())
                .setBadgeTextSize(12, true)
                .setBadgePadding(4, true)
                .setBadgeBackgroundColor(Color.parseColor("#e94848"))
                .bindTarget(iv_msg)
                .setBadgeNumber(PrefsUtil.getMsgCount(getContext()))
                .setGravityOffset(2, 4, true);

        // A refresh does not rerun initNotice or initTjzj. Only loadBannerData's two callbacks
        // call finishRefreshing, so the spinner stops when the banner request ends, whatever state
        // the other requests are in.
        initRefresh(layout_refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
              initBanner();
               initQyshow();
                initJhg();
                initSltt();
               ((MainActivity)getActivity()).getCount();

            }

        });

    }

    private void initTjzj() {
        // Sizes the expert box to the full screen width and a third of that as height; on a 1080
        // px screen that is 1080 × 0.33 = 356.4, truncated to 356 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_zjtj.getLayoutParams();
        // The cast works only because the fragment's context is its host activity.
        int screen_width = DeviceUtil.getScreenSize((Activity) getContext())[0];
        params.width = screen_width;
        params.height = (int) (params.width * 0.33);
        rl_zjtj.setLayoutParams(params);
        //专家推荐图片
        Glide.with(getContext()).load("http://cdn.example/zhuanjia.png").animate(R.anim.alpha_in).thumbnail(0.5f).into(iv_zj);
        //总览数据
        numAdapter = new HomeHelpNumAdapter(getContext(), helpNum, R.layout.item_home_helps);
        recycler_num.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_num.setAdapter(numAdapter);
        /**
         * 总览数据
         */
        helpNum.add("0");
        helpNum.add("0");
        helpNum.add("0");
        helpNum.add("0");
        helpNum.add("0");
        helpNum.add("0");
        helpNum.add("0");
        helpNum.add("0");
        numAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread, as adapter updates require. Because generics are erased, the bus
     * matches this handler on List alone, so any posted List is treated as overview strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<String> s) {
        helpNum.clear();
        helpNum.addAll(s);
        numAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCountEvent event) {
        qBadgeView.setBadgeNumber(event.count);
    }

    /**
     * A two-column grid over fundingModels. The 30-unit side padding is in raw pixels, not dp.
     */
    void initJhgAdapter() {
        recycler_jhg.setLayoutManager(new GridLayoutManager(getContext(), 2));
        fundingAdapter = new HomeCrowdFundingAdapter(getContext(), fundingModels, R.layout.item_home_jhg);
        recycler_jhg.setAdapter(fundingAdapter);
        recycler_jhg.setPadding(30, 0, 30, 0);
        fundingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // An empty stored user id means no one is logged in, so the tap opens the login
                // screen instead of the detail page.
                if (PrefsUtil.getUserId(getContext()).equals("")) {
                    PasswordLoginActivity_.intent(getContext()).start();
                } else {
                    // The position indexes fundingModels. The model's string id must be numeric,
                    // or Integer.parseInt throws NumberFormatException.
                    DiscountsBuyDetailActivity_.intent(getContext()).id(Integer.parseInt(fundingModels.get(i).getId())).start();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * A horizontal list over commpanyModels, which stays empty until initQyshow succeeds.
     */
    void initQyxAdapter() {
        recycler_qyx.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        showAdapter = new CompanyShowAdapter(getContext(), commpanyModels, R.layout.item_home_qys);
        recycler_qyx.setAdapter(showAdapter);
    }

    /**
     * 首页滚动接口
     */
    private void initSltt() {
        // Unlike the other lists, each success builds a fresh layout manager and TopLineAdapter
        // instead of notifying an existing adapter. The raw List is copied into topLimeModels
        // unchecked.
        APIManager.getInstance().homeTopLine(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                topLimeModels.clear();
                topLimeModels.addAll(list);
                recycler_sltt.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                TopLineAdapter textAdapter = new TopLineAdapter(getContext(), topLimeModels);
                //点击事件
                textAdapter.setOnItemClickListener(new MyItemOnClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        TopDetailActivity_.intent(getContext()).id(topLimeModels.get(postion).getId()).start();
                    }
                });
                recycler_sltt.setAdapter(textAdapter);
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });

    }

    /**
     * 聚合谷接口
     */
    private void initJhg() {
        // Uses the typed callback, so the list is copied into fundingModels as
        // HomeCrowdFundingModel items.
        APIManager.getInstance().crowdFunding(getContext(), new APIManager.APIManagerInterface.common_list<HomeCrowdFundingModel>() {
            @Override
            public void Success(Context context, List<HomeCrowdFundingModel> list) {
                fundingModels.clear();
                fundingModels.addAll(list);
                fundingAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    /**
     * 最新企业风采接口
     */
    private void initQyshow() {
        // Refills the same list object that showAdapter wraps, then notifies it.
        APIManager.getInstance().home_qyshow(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                commpanyModels.clear();
                commpanyModels.addAll(list);
                showAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Moves focus onto the banner and sets its height to 0.4 of the screen width; on a 1080 px
     * screen that is 432 px.
     */
    private void initBanner() {
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(getActivity())[0];
        double banner_height = screen_width * 0.4;
        params.height = (int) banner_height;
        bannerView.setLayoutParams(params);
        loadBannerData();
    }

    /**
     * Shows a loading dialog for the request; both callbacks hide it and end any load-more or
     * refresh in progress.
     */
    void loadBannerData() {
        showDialogLoading();
        bannerList.clear();

        APIManager.getInstance().home_banner(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Auto-advances pages every 3000 ms. The API list is passed straight to setPages,
                // and HomeBannerLoader treats each entry as an image URL string.
                bannerView.startTurning(3000);
                bannerView.setPages(new CBViewHolderCreator() {

                    @Override
                    public Object createHolder() {
                        return new HomeBannerLoader();
                    }
                }, list).setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selector}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setDividerPadding(20);
                // Redraws the pages after setPages, with the dot indicators centred horizontally.
                bannerView.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    void initNotice() {
        // The notice text comes from the model's message list, which replaces noticeData before
        // the marquee rows are built.
        APIManager.getInstance().home_focus(getContext(), new APIManager.APIManagerInterface.common_object<NoticeModel>() {
            @Override
            public void Success(Context context, NoticeModel model) {
                noticeData.clear();
                noticeData.addAll(model.getMessage());
                loadNoticData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });

    }

    /**
     * Inflates one item_view row per notice string, writes the string into its tv1, and hands the
     * whole views list to the marquee.
     */
    void loadNoticData() {
        for (int i = 0; i < noticeData.size(); i++) {
            // Inflated without a parent, so the row gets its layout params from the marquee that
            // receives it.
            moreView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_view, null);
            tv1 = (TextView) moreView.findViewById(R.id.tv1);
            tv1.setText(noticeData.get(i));
            views.add(moreView);
        }
        marqueeview.setViews(views);
    }

    /**
     * Ten ids share one handler. tv_qyshow and tv_seemore_show open the same screen, as do
     * tv_seemore_zjtj and the rl_zjtj box.
     */
    @Click({R.id.tv_zjzx, R.id.tv_gq, R.id.tv_wd, R.id.tv_slrs, R.id.tv_qyshow, R.id.tv_seemore_zjtj
            , R.id.rl_zjtj, R.id.tv_seemore_top, R.id.tv_seemore_jhg, R.id.tv_seemore_show})
    void clickItem(View v) {
        switch (v.getId()) {
            case R.id.tv_zjzx:
                SpecialistActivity_.intent(getContext()).start();
                break;
            case R.id.tv_gq:
                SupplyDemandListActivity_.intent(getContext()).start();
                break;
            case R.id.tv_wd:
                QuestionsAnswersActivity_.intent(getContext()).start();
                break;
            case R.id.tv_slrs:
                PlasticsListActivity_.intent(getContext()).start();
                break;
            case R.id.tv_qyshow:
                EnterpriseShowActivity_.intent(getContext()).start();
                break;
            case R.id.tv_seemore_show:
                EnterpriseShowActivity_.intent(getContext()).start();
                break;
            case R.id.tv_seemore_zjtj:
                ExpertRecommendActivity_.intent(getContext()).start();
                break;
            case R.id.rl_zjtj:
                ExpertRecommendActivity_.intent(getContext()).start();
                break;
            case R.id.tv_seemore_jhg:
                DiscountsBuyActivity_.intent(getContext()).start();
                break;
            case R.id.tv_seemore_top:
                PlasticsTopActivity_.intent(getContext()).start();
                break;

            default:
                break;
        }

    }

    @Click
    void iv_msg() {
        if (PrefsUtil.getUserId(getContext()).equals("")) {
            PasswordLoginActivity_.intent(getContext()).start();
        } else {
            MyMessageActivity_.intent(getContext()).start();
        }

    }

    private void initSearch() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps the Enter key's up event from starting a second
                // search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager sd = (InputMethodManager) getActivity().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus is read from the activity, so the keyboard is hidden for
                    // whichever view holds focus.
                    sd.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty text only hides the keyboard; any non-empty text, whitespace included,
                    // opens the search screen with that key.
                    if (!et_search.getText().toString().isEmpty()) {
                        SearchActivity_.intent(getContext()).key(et_search.getText().toString()).start();
                    }
                }
                // Returning false lets the EditText go on handling the key as usual.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint label shows only while the box is empty; the icon takes its place once
                // anything is typed.
                if (s.length() != 0) {
                    tv_search.setVisibility(View.GONE);
                    iv_search.setVisibility(View.VISIBLE);
                } else {
                    tv_search.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * A banner page holder: createView makes one center-cropped ImageView, and UpdateUI loads the
     * page's URL into it with shouye_banner as the placeholder.
     */
    private class HomeBannerLoader implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, String data) {
            ImageUtils.setImgUrl(context, imageView, data, R.mipmap.shouye_banner);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

}
