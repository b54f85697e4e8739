/*
 * Shows a paged list of custom supply or purchase entries, chosen by the "type" argument: 2 loads
 * supply data and 3 loads purchase data. On first display the fragment reads the type and runs
 * initData, which sets up pull-to-refresh and load-more, builds the adapter over supplyModels and
 * requests page 1. A SearchEvent stores a new key and repeats that page-1 load. Both fetch methods
 * share supplyModels and pageIndex, and EventBus registration follows the fragment's visibility.
 */
package com.lorlerix.bst.fragment.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.gongqiu.CustomPurchaseDetailActivity_;
import com.lorlerix.bst.activity.home.gongqiu.CustomSupplyDetailActivity_;
import com.lorlerix.bst.adapter.CustomSupplyDemandAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.SearchEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.CustomSupplyDemandModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.util.EventBusUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 定制供应需求页
 */

@EFragment(R.layout.recycler_view)
public class CustomSupplyDemandListFragment extends BaseLazyFragment {
    @ViewById
    RecyclerView recycler;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    private CustomSupplyDemandAdapter mAdapter;
    /**
     * Shared by the adapter and both fetch callbacks; it is cleared only when a page-1 request
     * succeeds, so every later page is appended.
     */
    List<CustomSupplyDemandModel> supplyModels = new ArrayList<>();
    /**
     * 2 means supply and 3 means purchase; any other value makes initData and both refresh
     * handlers request nothing.
     */
    int type;

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        // Must be in the arguments before first display; Bundle.getInt returns 0 for a missing
        // key, and 0 loads nothing.
        type = getArguments().getInt("type");
        pageIndex = 1;
        initData();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        EventBusUtil.register(this);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }

    /**
     * Sent with every request; it stays null until the first SearchEvent arrives.
     */
    String key;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent searchEvent) {
        key = searchEvent.key;
        // Back to page 1 so the success callback replaces the rows with results for the new key.
        // initData also rebuilds the refresh listener and adapter each time.
        pageIndex = 1;
        initData();
    }

    void initData() {
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts over at page 1 so the success path clears the old rows before
                // adding new ones.
                pageIndex = 1;
                if (type==2){
                    getSupplyData();
                }else if(type==3){
                    getPurchaseData();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is bumped before the request and rolled back on failure, so a failed
                // load-more asks for that page again next time.
                pageIndex++;
                if (type==2){
                    getSupplyData();
                }else if(type==3){
                    getPurchaseData();
                }
            }
        });
        // The adapter is built before the first request, so the callbacks have an mAdapter to
        // notify.
        initList();
        if (type==2){
            getSupplyData();
        }else if(type==3){
            getPurchaseData();
        }

    }

    private void initList() {
        mAdapter = new CustomSupplyDemandAdapter(getContext(), supplyModels, R.layout.item_custom, type);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // An empty stored user id counts as logged out, so the tap opens the login screen
                // instead of a detail page.
                if (PrefsUtil.getUserId(getContext()).equals("")){
                    PasswordLoginActivity_.intent(getContext()).start();
                }else {
                    // Any type other than 2 opens the purchase detail screen.
                    if (type==2){
                        // position indexes supplyModels directly because the adapter was built
                        // over that same list.
                        CustomSupplyDetailActivity_.intent(getContext()).id(supplyModels.get(position).getId()).start();
                    }else {
                        CustomPurchaseDetailActivity_.intent(getContext()).id(supplyModels.get(position).getId()).start();
                    }
                }


            }


            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    private void getSupplyData() {
        showDialogLoading();
        APIManager.getInstance().customSupplyList(getContext(), key, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context,  List list) {
                hideProgressDialog();
                // Example: page 1 returns 10 rows, so the list holds 10. A load-more for page 2
                // that returns 10 more brings it to 20. A later refresh sets page 1 again, and the
                // list is cleared back to those 10.
                if (pageIndex == 1) {
                    supplyModels.clear();
                }
                supplyModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                hideProgressDialog();
                // Both finish calls run whichever gesture started the request, ending its
                // indicator.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Example: a failed load of page 3 sets pageIndex back to 2. A failed page 1 stays
                // at 1 because there is no earlier page.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });

    }

    /**
     * Same flow as getSupplyData but against the purchase list call. It writes into the same
     * supplyModels list and pageIndex.
     */
    private void getPurchaseData() {
        showDialogLoading();
        APIManager.getInstance().customPurchaseList(getContext(), key, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context,  List list) {
                hideProgressDialog();
                if (pageIndex == 1) {
                    supplyModels.clear();
                }
                supplyModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Same rollback rule as the supply request, so the next load-more asks for the
                // failed page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });

    }

}
