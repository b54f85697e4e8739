/*
 * Shows a searchable, paged two-column grid of company showcase entries under an auto-rotating
 * banner, and a button whose label and action depend on whether the logged-in user's own showcase
 * is absent, pending review or live. init wires the search box and then starts the banner and list
 * loading. initData registers the pull-to-refresh and load-more handlers that call getData, which
 * fills commpanyModels page by page using the search text, cityId and the shared pageIndex
 * counter. onResume re-queries the user's showcase status each time the screen returns.
 * onActivityResult reloads the list after an area pick or after the showcase editor reports back.
 */
package com.lorlerix.bst.activity.home.enterprise;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.SelectAreaActivity_;
import com.lorlerix.bst.adapter.CompanyShowListAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.model.BannerModel;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_qyshow)

public class EnterpriseShowActivity extends BaseActivity {
    /**
     * Used both as the request code when opening the showcase editor and as the result code that
     * onActivityResult expects back before it reloads the list.
     */
    public static final int ENTER_ENTERPRISE_SHOW = 8634;
    @ViewById
    ConvenientBanner bannerView;
    /**
     * Cleared and refilled in place by loadBannerData, then handed to the banner's setPages.
     */
    List<BannerModel> bannerList = new ArrayList<>();
    private CompanyShowListAdapter adapter;
    /**
     * Empty until an area is picked in onActivityResult; every list request sends it.
     */
    String cityId="";
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    EditText et_search;
    @ViewById
    TextView tv_show;
    @ViewById
    TextView tv_become;
    @ViewById
    TextView tv_address;
    /**
     * Backing list of the grid adapter; getData clears and appends to this same instance, so the
     * adapter never needs replacing.
     */
    List<CommpanyShowModel> commpanyModels=new ArrayList<>();
    @ViewById
    RecyclerView recycler;
    /**
     * Null until the first getShowStatus response, so tv_become does nothing on a tap before then.
     */
    private String status;
    private CollectModel statusModel;

    @AfterViews
    void init() {

        //设置搜索软键盘按钮
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of Enter runs the search, so one press of Enter sends
                // one request. Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Hides the soft keyboard so the refreshed grid is visible.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //获取InputMethodManager,然后强制把它关闭
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Resets to the first page so the search results replace the current list
                    // instead of being appended to it.
                    pageIndex=1;
                    getData();
                }
                return false;
            }
        });
        hideState();
        initView();
        initBanner();

    }
    private void getShowStatus() {
        // Logged-out users have no showcase, so no status request is made and the button keeps its
        // layout label.
        if (PrefsUtil.getUserId(this).equals("")){

        }
        else {
            APIManager.getInstance().getShowStatus(this, new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object obj) {
                    statusModel =(CollectModel) obj;
                    status=statusModel.getStatus();
                    // "0" shows the join label in the main colour, "1" the pending-review label in
                    // the dark text colour, and "2" the link to the user's own showcase; any other
                    // value leaves the button unchanged.
                    if (status.equals("0")){
                        tv_become.setTextColor(getResources().getColor(R.color.main_color));
                        tv_become.setText("加入企业秀");
                    }else if (status.equals("1")){
                        tv_become.setText("正在审核中");
                        tv_become.setTextColor(getResources().getColor(R.color.text_hei));
                    }
                    else if (status.equals("2")){
                        tv_become.setText("我的企业秀");
                        tv_become.setTextColor(getResources().getColor(R.color.main_color));
                    }

                }

                @Override
                public void Failure(Context context, JSONObject obj) {

                }
            });
        }

    }

    /**
     * Can run more than once: the area pick calls it again, which registers the refresh handlers
     * anew, builds a fresh adapter over commpanyModels and loads page 1.
     */
    void initData(){
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-to-refresh reloads the showcase status, the banner and page 1 of the list
                // together.
                getShowStatus();
                pageIndex=1;
                initBanner();
                getData();
                bannerView.notifyDataSetChanged();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advances the page first, so getData requests the next page and appends it.
                pageIndex++;
                getData();
                bannerView.notifyDataSetChanged();
            }
        });

        initList();
        getData();
    }

    private void initView() {
        initData();
    }

    private void initList() {
        // Two items per row.
        recycler.setLayoutManager(new GridLayoutManager(this,2));
        // Turned off so the list scrolls together with its enclosing scroll container rather than
        // on its own.
        recycler.setNestedScrollingEnabled(false);
        recycler.setPadding(20,0,20,0);
        adapter=new CompanyShowListAdapter(this,commpanyModels,R.layout.item_qys);
        recycler.setAdapter(adapter);
    }

    void getData(){
        showDialogLoading();
        // The query is whatever is in the search box at call time, plus cityId and pageIndex, so
        // typing without pressing Enter still affects a later refresh.
        APIManager.getInstance().qyshow_list(this, et_search.getText().toString(),cityId, pageIndex, new APIManager.APIManagerInterface.common_list<BannerModel>() {
            @Override
            public void Success(Context context, List list) {
                tv_show.setVisibility(View.VISIBLE);
                hideProgressDialog();
                // Only page 1 replaces the list; every later page is appended.
                if (pageIndex==1){
                    commpanyModels.clear();
                }
                commpanyModels.addAll(list);adapter.notifyDataSetChanged();
                // Both are finished because the same callback serves refresh and load-more, and
                // the layout's spinner stays up until told to stop.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

            }

            @Override
            public void Failure(Context context, JSONObject obj) {
                hideProgressDialog();
                // Undoes the increment from onLoadMore so that the failed page is asked for again:
                // a failed load of page 3 leaves pageIndex at 2, and the next load-more asks for
                // page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    private void initBanner() {
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];
        // The banner is two fifths as tall as the screen is wide; on a 1080-pixel-wide screen it
        // is 432 pixels tall.
        double banner_height = (screen_width ) / 2.5;
        params.height = (int) banner_height;
        bannerView.setLayoutParams(params);
        loadBannerData();
    }

    void loadBannerData(){
        // Cleared before the request so that a refresh does not append a second copy of the
        // banners.
        bannerList.clear();
        APIManager.getInstance().qyshow_banner(this, new APIManager.APIManagerInterface.common_list<BannerModel>() {
            @Override
            public void Success(Context context, List<BannerModel> list) {
                hideProgressDialog();
                bannerList.addAll(list);
                // Pages rotate every 3000 ms.
                bannerView.startTurning(3000);
                bannerView.setPages(new CBViewHolderCreator<HomeBannerLoader>() {
                    @Override
                    public HomeBannerLoader createHolder() {
                        return new HomeBannerLoader();
                    }
                }, bannerList).setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selector}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setDividerPadding(30);

            }
            @Override
            public void Failure(Context context, JSONObject obj) {
                hideProgressDialog();
            }
        });
    }
    /**
     * Each holder owns one ImageView, which createView makes and UpdateUI then fills with the
     * banner image for its position.
     */
    private class HomeBannerLoader implements Holder<BannerModel> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
        @Override
        public void UpdateUI(Context context, int position, BannerModel data) {
            ImageUtils.setImageUrlDefaultPlaceholder(context,imageView,data.getImage());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
    @Click
    void tv_become(){

        // A logged-out user goes to login; a logged-in user with status "0" opens the editor to
        // join, with "2" opens it on their existing showcase, and with "1" gets no action while
        // review is pending.
        if (PrefsUtil.getUserId(this).equals("")){
            PasswordLoginActivity_.intent(this).start();
        }
       else if (status!=null){
            if (status.equals("0")){
                EnterEnterpriseActivity_.intent(this).type("1").startForResult(ENTER_ENTERPRISE_SHOW);
            }
         else if (status.equals("1")){
            }
            else if (status.equals("2")){
                EnterEnterpriseActivity_.intent(this).type("2").id(statusModel.getId()).startForResult(ENTER_ENTERPRISE_SHOW);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the button label reflects a login or an editor
        // submission that has just happened.
        getShowStatus();

    }

    @Click
    void iv_back(){
        finish();
    }
    @Click
    void tv_address() {
        // Request code 0; the chosen area comes back through the else branch of onActivityResult.
        SelectAreaActivity_.intent(this).startForResult(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the editor both was opened with this code and returns it is the list simply
        // reloaded.
        if (resultCode==ENTER_ENTERPRISE_SHOW&&requestCode==ENTER_ENTERPRISE_SHOW){
            pageIndex=1;
            getData();
        }
        else if (data != null) {
            AreaModel.CityListBean.CityBean model = (AreaModel.CityListBean.CityBean) data.getSerializableExtra("areaModel");
            cityId = model.getId();
            pageIndex=1;
            // Names longer than three characters are cut to their first three plus "...", so a
            // four-character name shows three characters and an ellipsis.
            if (model.getName().length() > 3) {
                tv_address.setText(model.getName().substring(0, 3) + "...");
            } else {
                tv_address.setText(model.getName());
            }
            // Reruns initData rather than only getData, so the list restarts at page 1 under the
            // new cityId.
            initData();
        }
    }
}
