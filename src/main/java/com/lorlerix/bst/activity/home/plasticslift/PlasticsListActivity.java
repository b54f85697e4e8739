/*
 * Shows a searchable, paged list of plastics-life entries. Enter in the search box and
 * pull-to-refresh both reload page 1 with the current search text; load-more appends the next
 * page. The search label and search icon swap depending on whether the box is empty. Every request
 * goes through getData, which uses the inherited pageIndex.
 */
package com.lorlerix.bst.activity.home.plasticslift;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.PlasticLifeAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_plastics_list)
public class PlasticsListActivity extends BaseActivity {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;
    @ViewById
    EditText et_search;
    @ViewById
    ImageView iv_search;
    @ViewById
    TextView tv_search;
    private PlasticLifeAdapter mAdapter;
    /**
     * Backing list shared with the adapter; getData replaces or extends it and then notifies the
     * adapter.
     */
    List<PlasticsListModel> models = new ArrayList<>();

    @AfterViews
    void init() {
        hideState();
        initSearch();
        initView();
    }

    private void initSearch() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter, so one press starts one search. Returning
                // false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(PlasticsListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search starts again from page 1.
                    pageIndex = 1;
                    getData();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text hides the text label and shows the icon; empty text shows the
                // label again.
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

    private void initList() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new PlasticLifeAdapter(this, models, R.layout.item_plastics_life);
        recycler.setAdapter(mAdapter);
    }

    void getData() {
        showDialogLoading();
        // Sends the untrimmed search text and pageIndex. Search, refresh and load-more all use
        // this one request.
        APIManager.getInstance().getPlasticLifeList(this, et_search.getText().toString(),pageIndex, new APIManager.APIManagerInterface.common_list() {

            @Override
            public void Success(Context context, List list) {
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    models.clear();
                }
                models.addAll(list);
                mAdapter.notifyDataSetChanged();
                hideProgressDialog();
                layout_refresh.finishRefreshing();
                layout_refresh.finishLoadmore();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed load-more steps pageIndex back. If page 4 fails, pageIndex returns to 3
                // and the next load-more asks for 4 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishRefreshing();
                layout_refresh.finishLoadmore();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the event bus as it is destroyed.
        EventBusUtil.unregister(this);
    }

    private void initView() {
        // Sets the refresh listeners, starts the first load, and then builds the list and its
        // adapter.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1, which makes getData clear the list; load-more moves
                // to the next page.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                getData();
            }
        });
        getData();
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the screen comes back into view.
        hideProgressDialog();
    }

    @Click
    void iv_back() {
        finish();
    }


}
