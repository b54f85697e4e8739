/*
 * Fragment that lists search results page by page, filtered by the search box text and by a type
 * chosen from six tabs. Every load goes through getData, which reads the text, mType and the
 * inherited pageIndex at call time. Pull-to-refresh, Enter and tab clicks set pageIndex to 1, so
 * the reply replaces libraryModels, while load-more raises it, so the reply is appended. A failed
 * load-more steps pageIndex back, and both refresh indicators are stopped after every reply.
 */
package com.lorlerix.bst.fragment.search;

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
import com.lorlerix.bst.adapter.LibraryAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.LibraryModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 材料检索
 */
@EFragment(R.layout.fragment_search_library)
public class SearchLibraryFragment extends BaseLazyFragment {

    /**
     * These fields are assigned by SearchLibraryFragment_.onViewChanged from the view ids, and
     * they stay null until that runs.
     */
    @ViewById
    RecyclerView recycler;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    TextView tv_search;
    @ViewById
    EditText et_search;
    @ViewById
    ImageView iv_search;
    @ViewById
    TextView tv_all;
    @ViewById
    TextView tv_gxpf;
    @ViewById
    TextView tv_cxqx;
    @ViewById
    TextView tv_slps;
    @ViewById
    TextView tv_sbgy;
    @ViewById
    TextView tv_glzc;
    /**
     * Handed to the adapter in initAdapter. It is changed only in getData's Success callback,
     * which then calls notifyDataSetChanged.
     */
    List<LibraryModel> libraryModels=new ArrayList<>();
    private LibraryAdapter adapter;
    /**
     * Starts at -1, the same value tv_all sets. The other tabs set 0 to 4, and getLibrary receives
     * the value unchanged.
     */
    int mType=-1;

    @Override
    public void onFirstUserVisible() {
        // All setup and the first request happen here rather than at view creation. The first
        // request uses whatever the box holds and mType -1.
        initData();
        initSearch();
    }

    void initData() {
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Restarting at page 1 makes Success clear the old rows before adding the new
                // ones.
                pageIndex=1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: after page 2 has loaded, load-more asks for page 3. If that request
                // fails, Failure steps back to 2, so the next load-more asks for page 3 again.
                pageIndex++;
                getData();
            }
        });
        // The adapter must exist before the first getData, because Success calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        getData();
    }

    private void getData() {
        // Both callbacks call hideProgressDialog, so the dialog closes whether the request
        // succeeds or fails.
        showDialogLoading();
        // Keyword and mType are read at call time, so a tab click reuses the current text; new
        // queries set pageIndex back to 1 before calling.
        APIManager.getInstance().getLibrary(getContext(), et_search.getText().toString(), mType, pageIndex , new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                // Only page 1 replaces the list; later pages, even empty ones, are appended.
                if (pageIndex == 1) {
                    libraryModels.clear();
                }
                libraryModels.addAll(list);
                adapter.notifyDataSetChanged();
                hideProgressDialog();
                // Both indicators are stopped because getData does not track whether a refresh or
                // a load-more started the request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
                // A failed page 1 leaves pageIndex at 1, so the next load asks for it again
                // instead of page 0.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }
    private void initSearch() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter restarts at page 1 so the reply replaces the list. Editing the text alone
                // never loads anything.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );
                    //搜索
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
                // Edits only swap between the tv_search label and the iv_search icon and send no
                // request.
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
    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LibraryAdapter(getContext(), libraryModels, R.layout.item_library);
        recycler.setAdapter(adapter);
    }
    @Click
    void tv_all() {
        // Every tab handler follows the same steps: reset all six tabs, highlight itself, set
        // mType, restart at page 1 and load. A new tab must also be added to reSetText, or it will
        // stay highlighted.
        reSetText();
        tv_all.setBackgroundResource(R.drawable.bg_enter);
        tv_all.setTextColor(getResources().getColor(R.color.white));
        mType = -1;
        pageIndex = 1;
        getData();
    }

    @Click
    void tv_glzc() {
        reSetText();
        tv_glzc.setBackgroundResource(R.drawable.bg_enter);
        tv_glzc.setTextColor(getResources().getColor(R.color.white));
        mType = 4;
        pageIndex = 1;
        getData();
    }

    @Click
    void tv_sbgy() {
        reSetText();
        tv_sbgy.setBackgroundResource(R.drawable.bg_enter);
        tv_sbgy.setTextColor(getResources().getColor(R.color.white));
        mType = 3;
        pageIndex = 1;
        getData();
    }

    @Click
    void tv_slps() {
        reSetText();
        tv_slps.setBackgroundResource(R.drawable.bg_enter);
        tv_slps.setTextColor(getResources().getColor(R.color.white));
        mType = 2;
        pageIndex = 1;
        getData();
    }

    @Click
    void tv_cxqx() {
        reSetText();
        tv_cxqx.setBackgroundResource(R.drawable.bg_enter);
        tv_cxqx.setTextColor(getResources().getColor(R.color.white));
        mType = 1;
        pageIndex = 1;
        getData();
    }

    @Click
    void tv_gxpf() {
        reSetText();
        tv_gxpf.setBackgroundResource(R.drawable.bg_enter);
        tv_gxpf.setTextColor(getResources().getColor(R.color.white));
        mType = 0;
        pageIndex = 1;
        getData();
    }

    /**
     * Puts all six tabs into the unselected style, so only the tab styled after this call looks
     * selected.
     */
    void reSetText() {
        tv_all.setBackgroundResource(R.drawable.bg_cu_hui_bian);
        tv_all.setTextColor(getResources().getColor(R.color.color_666666));
        tv_gxpf.setBackgroundResource(R.drawable.bg_cu_hui_bian);
        tv_gxpf.setTextColor(getResources().getColor(R.color.color_666666));
        tv_cxqx.setBackgroundResource(R.drawable.bg_cu_hui_bian);
        tv_cxqx.setTextColor(getResources().getColor(R.color.color_666666));
        tv_slps.setBackgroundResource(R.drawable.bg_cu_hui_bian);
        tv_slps.setTextColor(getResources().getColor(R.color.color_666666));
        tv_sbgy.setBackgroundResource(R.drawable.bg_cu_hui_bian);
        tv_sbgy.setTextColor(getResources().getColor(R.color.color_666666));
        tv_glzc.setBackgroundResource(R.drawable.bg_cu_hui_bian);
        tv_glzc.setTextColor(getResources().getColor(R.color.color_666666));
    }
}
