/*
 * Lets the user search and page through experts, then pick one to hand back to the caller. init
 * wires pull-to-refresh and load-more to getData. getData asks APIManager.exper_list for page
 * pageIndex, filtered by the search key and the type extra, and fills the shared expertModels list
 * behind the adapter. Tapping a row opens the expert detail screen for a result. When that screen
 * returns data, the chosen ExpertModel is passed back to this activity's caller and this screen
 * closes.
 */
package com.lorlerix.bst.activity.send;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.specialist.SpecialistDetailActivity_;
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

@EActivity(R.layout.activity_select_specialist)
public class SelectSpecialistActivity extends BaseActivity {

    @ViewById
    EditText et_search;

    @ViewById
    TextView tv_search;

    @ViewById
    ImageView iv_search;

    @ViewById
    ListView list_view;

    @ViewById
    TwinklingRefreshLayout layout_refresh;

    private SpecialistAdapter adapter;

    List<ExpertModel> expertModels = new ArrayList<>();

    /**
     * Search text taken on the last Enter press. It stays null until the first search and is sent
     * with every request.
     */
    String key;

    /**
     * Filter sent to exper_list with every request. It stays 0 if the caller does not set the
     * extra.
     */
    @Extra
    int type;

    @AfterViews
    void init() {
        hideState();
        initSearch();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1 so that getData replaces the list instead of
                // appending to it.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more moves to the next page. If that request fails, Failure steps pageIndex
                // back, so the next attempt asks for the same page again.
                pageIndex = pageIndex + 1;
                getData();
            }
        });

        getData();
        // The adapter is given the same list that getData clears and appends to in place, followed
        // by notifyDataSetChanged.
        adapter = new SpecialistAdapter(this, expertModels, R.layout.item_specialist, 1);
        list_view.setAdapter(adapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes expertModels directly. The detail screen is opened with
                // from(1) and request code 11, and its reply arrives in onActivityResult.
                SpecialistDetailActivity_.intent(SelectSpecialistActivity.this).from(1).id(expertModels.get(position).getId()).startForResult(11);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any non-null data is taken as the
        // chosen expert.
        if (data != null) {
            ExpertModel expertModel = data.getParcelableExtra("ExpertModel");
            Intent intent = new Intent();
            intent.putExtra("ExpertModel", expertModel);
            // The expert is forwarded under the same key with result code 0, which is
            // Activity.RESULT_CANCELED. The caller therefore has to read the data rather than test
            // for RESULT_OK.
            setResult(0, intent);
            finish();
        }
    }

    @Click
    void iv_back() {
        finish();
    }

    private void initSearch() {
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN makes one Enter press start one search instead of two
                // (down and up).
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏虚拟键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SelectSpecialistActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search resets to page 1 so its results replace the current list.
                    key = et_search.getText().toString();
                    pageIndex = 1;
                    getData();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as well.
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the field holds text the search label is hidden and the icon shown;
                // clearing the field restores the label.
                if (s.length() != 0) {
                    tv_search.setVisibility(View.GONE);
                    iv_search.setVisibility(View.VISIBLE);
                } else {
                    tv_search.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getData() {
        showDialogLoading();
        APIManager.getInstance().exper_list(SelectSpecialistActivity.this, key, type, pageIndex, new APIManager.APIManagerInterface.common_list<ExpertModel>() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1) {
                    expertModels.clear();
                }
                expertModels.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, so the active
                // refresh or load-more indicator stops.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed page 1 stays at 1, while a failed later page rolls back. For example,
                // load-more moves pageIndex from 3 to 4, and a failure returns it to 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }
}
