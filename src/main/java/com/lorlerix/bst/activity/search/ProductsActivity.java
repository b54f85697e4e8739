/*
 * Shows a paged list of products for a search whose criteria arrive as a string extra, with
 * pull-to-refresh and load-more. init wires the refresh layout and the list, then asks for the
 * first page. getData sends the criteria and the inherited pageIndex to APIManager. Its callback
 * either replaces (page 1) or extends the models list that backs the adapter. Both callbacks stop
 * the refresh and the load-more animations, whichever gesture started the request.
 */
package com.lorlerix.bst.activity.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.ProductsAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ProductsModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mcxtzhang.commonadapter.viewgroup.widget.FlowViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_product_list)
public class ProductsActivity extends BaseActivity {
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView tv_title;
    @Extra
    String jsonObject;

    @ViewById
    RecyclerView recycler;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    FlowViewGroup fvg;

    private ProductsAdapter adapter;
    /**
     * Shared by reference with the adapter: the callbacks change this list in place and then
     * notify, so it must never be replaced by a new list.
     */
    List<ProductsModel> models = new ArrayList<>();

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("搜索结果");

        iv_back.setImageResource(R.mipmap.go_backhei);

        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to page 1 makes the success callback clear the old rows before adding
                // the fresh first page.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // pageIndex is advanced before the request and is rolled back on failure, so a
                // failed load-more retries that page on the next attempt.
                pageIndex++;
                getData();
            }
        });
        getData();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ProductsAdapter(this, models, R.layout.item_products);
        recycler.setAdapter(adapter);

    }

    private void getData() {
        showDialogLoading();
        APIManager.getInstance().productDataList(this, jsonObject, pageIndex, new
                APIManager.APIManagerInterface.common_list<ProductsModel>() {
                    @Override
                    public void Failure(Context context, JSONObject jsonObject) {
                        hideProgressDialog();
                        // The guard keeps pageIndex at 1 or more, so a failed first page or
                        // refresh leaves it at 1.
                        if (pageIndex > 1) pageIndex--;
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                    }

                    @Override
                    public void Success(Context context, List list) {
                        hideProgressDialog();
                        // Page 1 replaces the list and later pages append. For example, after
                        // pages 1 to 3 are loaded, a refresh sets pageIndex to 1 and this drops
                        // all three pages' rows before adding the new ones.
                        if (pageIndex == 1) models.clear();
                        models.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Both animations are ended because the same callback serves refresh and
                        // load-more and does not know which one started it.
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                    }
                });
    }

    @Click
    void iv_back() {
        finish();
    }
}
