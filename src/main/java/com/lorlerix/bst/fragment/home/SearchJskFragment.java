/*
 * Shows a paged technical-library search list for the keyword in the fragment arguments. initData
 * hooks refresh and load-more, creates the adapter over libraryModels, then requests page one.
 * getData sends key, mType and pageIndex to getLibrary. A success merges the page into
 * libraryModels and a failure moves pageIndex back; either one ends both refresh indicators.
 */
package com.lorlerix.bst.fragment.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.LibraryAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.LibraryModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.recycler_view)
public class SearchJskFragment extends BaseLazyFragment {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;

    /**
     * Sent as the library filter on every request; this class never changes it from -1.
     */
    int mType = -1;//知识库筛选
    List<LibraryModel> libraryModels = new ArrayList<>();
    private LibraryAdapter adapter;
    private String key;

    @Override
    public void onFirstUserVisible() {
        key = getArguments().getString("key");
        initData();
    }

    void initData() {
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-down restarts from page 1, while pull-up advances pageIndex before the
                // request reads it.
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
        // The adapter is set up before the first request so the callbacks have one to notify.
        initAdapter();
        getData();
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LibraryAdapter(getContext(), libraryModels, R.layout.item_library);
        recycler.setAdapter(adapter);
    }

    /**
     * 获取技术库列表
     */
    private void getData() {
        showDialogLoading();
        APIManager.getInstance().getLibrary(getContext(), key, mType, pageIndex, new APIManager.APIManagerInterface.common_list() {

            @Override
            public void Success(Context context, List list) {
                // Only page 1 clears the list; later pages, even empty ones, keep the rows
                // already shown.
                if (pageIndex == 1) {
                    libraryModels.clear();
                }
                libraryModels.addAll(list);
                adapter.notifyDataSetChanged();
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject data) {
                hideProgressDialog();
                // If page 4 fails, pageIndex drops back to 3, so the next pull-up retries page 4;
                // a failure on page 1 leaves it at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // One callback serves both gestures, so both indicators are closed.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }
}
