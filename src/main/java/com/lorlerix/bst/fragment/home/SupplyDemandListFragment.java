/*
 * Shows one paged list of supply or purchase posts for a city, chosen by the type argument, and
 * reloads it when a SearchEvent brings a new keyword. It reads cityId, type and key from the
 * arguments, then initData wires refresh and load-more, builds the adapter and fetches page one.
 * When type is 0 requests go to supplyList, and any other value sends them to purchaseList; both
 * fill the same supplyModels list. The fragment registers with the event bus on first and later
 * visibility and unregisters when hidden, so search events reach it only while it is registered.
 */
package com.lorlerix.bst.fragment.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SupplyDemandAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.SearchEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.common.util.EventBusUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 供需列表
 */
@EFragment(R.layout.recycler_view)
public class SupplyDemandListFragment extends BaseLazyFragment {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;

    String cityId;
    List<SupplyModel.SupplyListBean> supplyModels = new ArrayList<>();
    /**
     * Only 0 selects supply; every other value, including 1, takes the purchase path.
     * Bundle.getInt returns 0 when the argument is absent, so a missing type shows supply posts.
     */
    int type;//0：供应  1:求购
    String key;//关键词
    private SupplyDemandAdapter mAdapter;

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        // Bundle.getString returns null for a missing argument, so cityId and key can reach the
        // API as null.
        cityId = getArguments().getString("cityId");
        type = getArguments().getInt("type");
        key = getArguments().getString("key");
        // Starting at page 1 makes the first Success clear supplyModels before adding rows.
        pageIndex = 1;
        initData();
    }



    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Registration is repeated each time the page becomes visible again because
        // onUserInvisible removes it.
        EventBusUtil.register(this);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread, so the list and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        key = event.key;
        pageIndex = 1;
        // Rerunning initData also reinstalls the refresh listener and builds a fresh adapter over
        // the same supplyModels list before fetching page 1 with the new keyword.
        initData();
    }

    void initData() {
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                // type decides which endpoint handles every refresh and load-more, just as it does
                // for the first load.
                if (type == 0) {
                    getSupplyData();
                } else {
                    getPurchaseData();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                ++pageIndex;
                if (type == 0) {
                    getSupplyData();
                } else {
                    getPurchaseData();
                }
            }
        });
        initList();
        if (type == 0) {
            getSupplyData();
        } else {
            getPurchaseData();
        }
    }

    private void initList() {
        mAdapter = new SupplyDemandAdapter(getContext(), supplyModels, R.layout.item_supply_demand, type);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);
    }

    /**
     * 获取供应列表
     */
    private void getSupplyData() {
        showDialogLoading();
        APIManager.getInstance().supplyList(getContext(), cityId, key, pageIndex, new APIManager.APIManagerInterface.common_list() {

            @Override
            public void Failure(Context context, JSONObject data) {
                hideProgressDialog();
                // Steps back so the failed page is requested again on the next pull-up; page 1
                // stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Success(Context context, List list) {
                // A page-1 result replaces the rows; later pages append to them.
                if (pageIndex == 1) {
                    supplyModels.clear();
                }
                supplyModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * 获取求购列表
     */
    private void getPurchaseData() {
        showDialogLoading();
        // Same flow as getSupplyData, only against purchaseList. Both write into supplyModels, so
        // a page-1 result here replaces whatever rows were shown before.
        APIManager.getInstance().purchaseList(getContext(), cityId, key, pageIndex, new APIManager.APIManagerInterface.common_list() {

            @Override
            public void Failure(Context context, JSONObject data) {
                hideProgressDialog();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                if (pageIndex == 1) {
                    supplyModels.clear();
                }
                supplyModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }
}
