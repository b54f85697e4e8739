/*
 * Shows a paged list of headline items and opens a detail screen for the one tapped. The shared
 * `pageIndex` drives paging: pull-to-refresh sets it to 1, and load-more increments it before
 * calling `getData`. `getData` then clears the list on page 1, appends otherwise, and rolls the
 * page back on failure. Item taps pass the tapped item's id to `TopDetailActivity_`.
 */
package com.lorlerix.bst.activity.home.plasticstop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.TopLineAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.model.SlTopLimeModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.interfaces.MyItemOnClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_top_list)
public class PlasticsTopActivity extends BaseActivity {

    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_back;
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    List<SlTopLimeModel> topLimeModels = new ArrayList<>();
    private TopLineAdapter adapter;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("塑料头条");
        iv_back.setImageResource(R.mipmap.go_backhei);
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page 1 makes `getData` clear the old items before adding, so a refresh replaces
                // the list.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page index is decremented again when a load-more fails.
                ++pageIndex;
                getData();
            }
        });
        getData();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter shares `topLimeModels`, so changes made in `getData` appear after
        // `notifyDataSetChanged`.
        adapter = new TopLineAdapter(this, topLimeModels);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyItemOnClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // `position` indexes `topLimeModels` directly, and that item's id is passed as the
                // detail screen's extra.
                TopDetailActivity_.intent(PlasticsTopActivity.this).
                        id(topLimeModels.get(position).getId()).start();
            }
        });
    }

    private void getData() {
        showDialogLoading();
        APIManager.getInstance().plasticsTopList(this, pageIndex, new APIManager.APIManagerInterface.common_list<ExpertModel>() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Page 1 replaces the list; later pages are appended in the order the server
                // returns them.
                if (pageIndex == 1) {
                    topLimeModels.clear();
                }
                topLimeModels.addAll(list);
                adapter.notifyDataSetChanged();
                // Both indicators are finished, since either a refresh or a load-more may have
                // started this request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed load-more restores the previous page number, so the next load-more asks
                // for the same page again.
                if (pageIndex > 1) {
                    --pageIndex;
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

}
