/*
 * Lists experts matching the key extra, page by page, with pull-to-refresh and load-more.
 * pageIndex drives every request: refresh resets it to 1 and load-more raises it by one, both
 * before calling getData. On success, page 1 replaces the list and later pages append to it, and
 * the adapter is told to redraw. Tapping a row opens that expert's detail screen by id.
 */
package com.lorlerix.bst.activity.home.specialist;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SpecialistAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_specialist_search)
public class SpecialistSearchActivity extends BaseActivity {

    ///////下拉刷新
    @ViewById
    ListView list_view;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    private SpecialistAdapter adapter;
    /**
     * The adapter reads this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    List<ExpertModel> expertModels = new ArrayList<>();

    @Extra
    String key;
    //////搜索

    @AfterViews
    void init() {
        hideState();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // With pageIndex at 1, the success callback clears the old rows before adding the
                // new ones.
                pageIndex = 1;

                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request and rolled back on failure, so a
                // failed load is retried on the next load-more.
                pageIndex++;
                getData();
            }
        });
        getData();
        adapter = new SpecialistAdapter(this, expertModels, R.layout.item_specialist, 0);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes expertModels directly; no header rows are added to this
                // ListView.
                SpecialistDetailActivity_.intent(SpecialistSearchActivity.this).id(expertModels.get(position).getId()).start();
            }
        });
    }

    private void getData() {
        showDialogLoading();
        // The request carries the search key, the literal 5 and the current pageIndex; the
        // callback reads pageIndex again when the reply arrives.
        APIManager.getInstance().exper_list(this, key, 5, pageIndex,
                new APIManager.APIManagerInterface.common_list<ExpertModel>() {
                    @Override
                    public void Success(Context context, List list) {
                        hideProgressDialog();
                        if (pageIndex == 1) {
                            expertModels.clear();
                        }
                        // Both indicators are finished whether this reply came from a refresh or a
                        // load-more.
                        expertModels.addAll(list);
                        adapter.notifyDataSetChanged();
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                        // Page 1 is never rolled back, so a failed refresh leaves pageIndex at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                    }
                });
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void rl_search() {
        // Tapping the search bar opens the search screen instead of changing key on this screen.
        SearchExpertActivity_.intent(this).start();
    }


}
