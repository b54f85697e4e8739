/*
 * Shows the user's balance transactions as a paged list with pull-to-refresh and load-more. Both
 * gestures adjust the inherited `pageIndex` and call `getDate`. The callbacks of `getDate` decide
 * whether to replace or append the rows, and on failure they undo the page step.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.MyBalanceDetailAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.BalanceDetailModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_list)
public class BalanceDetailActivity extends BaseActivity {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_title;
    List<BalanceDetailModel> models = new ArrayList<>();
    private MyBalanceDetailAdapter adapter;


    @AfterViews
    void init(){
        tv_title.setText("余额明细");
        hideState();
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always starts over at page 1, which makes the success callback clear
                // the old rows.
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page number is advanced before the request. For example, a load from page 2
                // requests page 3.
                pageIndex++;
                getDate();

            }
        });
        getDate();
    }

    void initAdapter(){
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBalanceDetailAdapter(this,models, R.layout.item_balance);
        recycler.setAdapter(adapter);

    }

    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().balanceDetail(this, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();

                // Page 1 replaces the list, and any later page is appended.
                if (pageIndex == 1){
                    models.clear();
                }
                models.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run because the callback does not track whether a refresh or a
                // load-more started the request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Undoes the step taken by load-more. For example, if loading page 3 fails,
                // `pageIndex` returns to 2, so the next load-more asks for page 3 again. Page 1 is
                // never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }


    @Click
    void iv_back(){
        finish();
    }
}
