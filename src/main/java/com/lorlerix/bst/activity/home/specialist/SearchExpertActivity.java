/*
 * Searches experts by keyword with paged results, pull-to-refresh and load-more. Pressing Enter
 * with a non-blank keyword calls search, which resets to page 1; pull-to-refresh also returns to
 * page 1, and load-more advances pageIndex. getData fetches the current page for the trimmed
 * keyword. Page 1 replaces the shared list and later pages append to it, while a failure rolls
 * pageIndex back so the same page is asked for again.
 */
package com.lorlerix.bst.activity.home.specialist;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SpecialistAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.LoginEditText;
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

@EActivity(R.layout.activity_expert_search)
public class SearchExpertActivity extends BaseActivity {

    @ViewById
    LoginEditText et_search;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    ListView list_view;

    /**
     * Shared by reference with the adapter and changed only in place.
     */
    List<ExpertModel> expertModels = new ArrayList<>();
    private SpecialistAdapter adapter;

    @AfterViews
    void init() {
        hideState();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page 1 makes getData's Success clear the old results before adding the new ones.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request; Failure lowers it again if that page cannot be
                // loaded.
                pageIndex++;
                getData();
            }
        });
        adapter = new SpecialistAdapter(this, expertModels, R.layout.item_specialist, 0);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to the list, so position maps straight into
                // expertModels.
                SpecialistDetailActivity_.intent(SearchExpertActivity.this).id(expertModels.get(position).getId()).start();
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acting only on ACTION_DOWN runs one search per press of Enter instead of one for
                // down and one for up.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏输入键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchExpertActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is trimmed, so a whitespace-only entry is rejected as empty and
                    // no request is sent.
                    if (et_search.getText().toString().trim().isEmpty()) {
                        MyToast.showToast(SearchExpertActivity.this, "关键字不能为空");
                    } else {
                        search();
                    }
                }
                // Returning false lets the field still handle the key itself.
                return false;
            }
        });
    }

    private void getData() {
        showDialogLoading();
        // The keyword is read again on each call, so load-more uses whatever is in the field now,
        // even if it was edited after the last search.
        APIManager.getInstance().exper_list(this, et_search.getText().toString().trim(), 5, pageIndex, new APIManager.APIManagerInterface.common_list<ExpertModel>() {
            @Override
            public void Success(Context context, List<ExpertModel> list) {
                hideProgressDialog();
                // For example, a refresh sets page 1 and the list is cleared and refilled; a
                // load-more from page 2 asks for page 3 and appends.
                if (pageIndex == 1) {
                    expertModels.clear();
                }
                expertModels.addAll(list);
                adapter.notifyDataSetChanged();
                // Both indicators are stopped whichever gesture started the request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // For example, a load-more that moved 2 to 3 and failed returns to 2, so the next
                // load-more asks for 3 again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    private void search() {
        // Clearing here removes the old results at once, before the response arrives.
        pageIndex = 1;
        expertModels.clear();
        getData();
    }

    /**
     * Bound by method name to tv_cancel and closes the search screen.
     */
    @Click
    void tv_cancel() {
        finish();
    }
}
