/*
 * Lists paged search results for the keyword in the fragment arguments, using DiscountsBuyAdapter
 * rows. onFirstUserVisible stores the keyword, hooks refresh and load-more to getData, sends the
 * first request and then creates the adapter over discountsBuyModels. getData passes key, cityId
 * and pageIndex to jhg_list. A success merges the page into the list and a failure steps pageIndex
 * back, and both end the refresh indicators.
 */
package com.lorlerix.bst.fragment.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.DiscountsBuyAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.recycler_view)
public class SearchJhgFragment extends BaseLazyFragment {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;

    /**
     * Sent unchanged on every request; nothing in this class changes it from the empty string.
     */
    String cityId = "";//城市Id
    List<DiscountsBuyModel> discountsBuyModels = new ArrayList<>();
    private DiscountsBuyAdapter mAdapter;
    private String key;

    @Override
    public void onFirstUserVisible() {
        key = getArguments().getString("key");
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh restarts paging at 1, while load-more requests the next page.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                ++pageIndex;
                getData();
            }
        });
        getData();
        initList();
    }

    private void getData() {
        showDialogLoading();
        APIManager.getInstance().jhg_list(getContext(), key, cityId, pageIndex, new APIManager.APIManagerInterface.common_list() {

            @Override
            public void Failure(Context context, JSONObject data) {
                hideProgressDialog();
                // Undoes the increment from onLoadMore so the same page is requested again on the
                // next pull-up; page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // A page-1 result replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    discountsBuyModels.clear();
                }
                discountsBuyModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    void initList() {
        // The adapter holds discountsBuyModels itself, so getData only mutates that list and calls
        // notifyDataSetChanged.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new DiscountsBuyAdapter(getContext(), discountsBuyModels, R.layout.item_jhg);
        recycler.setAdapter(mAdapter);
    }
}
