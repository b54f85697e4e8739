/*
 * Shows a paged product search result list for the keyword passed in the fragment arguments. On
 * first visibility it wraps the keyword in a JSON object, wires pull-to-refresh and load-more to
 * getData, requests page one and binds the adapter to the shared models list. Each request sends
 * the JSON text with the current pageIndex. The callbacks update models, notify the adapter and
 * end both refresh indicators, stepping pageIndex back when a later page fails.
 */
package com.lorlerix.bst.fragment.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.ProductsAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.ProductsModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.recycler_view)
public class SearchCpkFragment extends BaseLazyFragment {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;

    private ProductsAdapter adapter;
    List<ProductsModel> models = new ArrayList<>();
    private String key;
    /**
     * Request filter sent as its toString text on every call; it holds only the "key" entry set in
     * onFirstUserVisible.
     */
    JSONObject jsonObject = new JSONObject();

    @Override
    public void onFirstUserVisible() {
        key = getArguments().getString("key");

        try {
            jsonObject.put("key",key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Pull-down restarts at page 1 and pull-up advances one page; both reuse getData, which
        // reads the shared pageIndex when it builds the request.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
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

        recycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter = new ProductsAdapter(getContext(),models,R.layout.item_products);
        recycler.setAdapter(adapter);
    }

    private void getData(){
        showDialogLoading();
        APIManager.getInstance().productDataList(getContext(), jsonObject.toString(), pageIndex, new APIManager.APIManagerInterface.common_list<ProductsModel>(){

            @Override
            public void Failure(Context context, JSONObject data) {
                hideProgressDialog();
                // Rolling back keeps the next load-more on the page that failed: if page 3 fails,
                // pageIndex returns to 2 and the next pull-up asks for 3 again, while page 1 stays
                // at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Both indicators are finished because the same callback serves refresh and
                // load-more requests.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
            @Override
            public void Success(Context context, List<ProductsModel> list) {
                hideProgressDialog();
                // A page-1 result replaces the rows; any later page is appended after them.
                if (pageIndex == 1){
                    models.clear();
                }
                models.addAll(list);
                adapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }
}
