/*
 * Lists discount buys page by page through one request path, getData, used by the first load, a
 * search, pull to refresh, load more and a city pick. Each entry point sets the shared pageIndex
 * first, 1 to start over or one more to load the next page, and getData reads the search text and
 * cityId when it sends. On success page 1 replaces discountsBuyModels and later pages are added to
 * it; on failure a load-more step is undone so the same page is asked for next time. Both refresh
 * indicators are stopped on either outcome.
 */
package com.lorlerix.bst.activity.home.discounts;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.SelectAreaActivity_;
import com.lorlerix.bst.adapter.DiscountsBuyAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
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

/**
 * 聚惠购列表: the discount buys, searched by the typed key and filtered by a city picked in
 * SelectAreaActivity; paged by pulling.
 */
@EActivity(R.layout.activity_discounts_buy)
public class DiscountsBuyActivity extends BaseActivity {
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;
    @ViewById
    EditText et_search;
    @ViewById
    TextView tv_address;

    /**
     * Empty until a city is picked: the list is then not narrowed to a city.
     */
    String cityId = "";
    /**
     * The adapter holds this list, so getData changes it in place instead of replacing it.
     */
    List<DiscountsBuyModel> discountsBuyModels = new ArrayList<>();
    private DiscountsBuyAdapter mAdapter;

    @AfterViews
    void init() {
        hideState();
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ENTER key-down searches, so one press sends one request.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The keyboard is hidden before the search runs, so it does not cover the new
                    // results.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new key starts at page 1, so Success clears the previous key's results
                    // instead of adding to them.
                    pageIndex = 1;
                    getData();
                }
                return false;
            }
        });
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page 1 again: the fresh first page replaces everything loaded so far.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // e.g. at page 3 load more asks for 4; if that fails, Failure puts pageIndex back
                // to 3, so the next pull asks for 4 again.
                ++pageIndex;
                getData();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DiscountsBuyAdapter(this, discountsBuyModels, R.layout.item_jhg);
        recycler.setAdapter(mAdapter);
        getData();
    }

    /**
     * Sends the search text, cityId and pageIndex: page 1 replaces the list, later pages append.
     */
    void getData() {
        showDialogLoading();
        // The text is read here, untrimmed, on every request, so paging and refreshing keep
        // whatever is in the field at that moment.
        APIManager.getInstance().jhg_list(this, et_search.getText().toString(), cityId, pageIndex, new APIManager.APIManagerInterface.common_list<DiscountsBuyModel>() {
            @Override
            public void Success(Context context, List<DiscountsBuyModel> list) {
                hideProgressDialog();
                // The old list is cleared only once the answer arrives, so it stays on screen
                // while the request runs.
                if (pageIndex == 1) {
                    discountsBuyModels.clear();
                }
                discountsBuyModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Both are called every time because the callback does not know whether a refresh
                // or a load more started the request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Page 1 is never decremented, so pageIndex cannot fall to 0.
                if (pageIndex > 1) {
                    --pageIndex;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    @Click
    void tv_address() {
        // Request code 0 is not checked on return; any result that carries data is read as a city.
        SelectAreaActivity_.intent(this).startForResult(0);
    }

    /**
     * A picked city restarts the list from page 1; its name is cut to three characters plus
     * "..." when longer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the area screen is left with back, since it then finishes without
        // setting a result; the current city is kept.
        if (data != null) {
            AreaModel.CityListBean.CityBean model = (AreaModel.CityListBean.CityBean) data.getSerializableExtra("areaModel");
            // Sent with every later request until another city is picked.
            cityId = model.getId();
            // e.g. a five-character name "ABCDE" shows as "ABC..."; a three-character name shows
            // whole.
            if (model.getName().length() > 3) {
                tv_address.setText(model.getName().substring(0, 3) + "...");
            } else {
                tv_address.setText(model.getName());
            }
            // The list starts over for the new city and keeps the current search text.
            pageIndex = 1;
            getData();
        }
    }

    @Click
    void iv_back() {
        finish();
    }
}
