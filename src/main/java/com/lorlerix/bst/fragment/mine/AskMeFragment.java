/*
 * Shows a paged list of AskMeModel rows fetched through APIManager.askMyAnswered, starting when
 * the fragment first becomes visible. Pull-to-refresh sets the inherited pageIndex to 1 and
 * load-more raises it by one. Both then call askMyAnswered, whose callbacks merge the result into
 * askMeModels, the list the adapter shows, and stop the refresh layout's animations.
 */
package com.lorlerix.bst.fragment.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.AskMeAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.AskMeModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.recycler_view)
public class AskMeFragment extends BaseLazyFragment {
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;
    List<AskMeModel> askMeModels = new ArrayList<>();
    private AskMeAdapter askMeAdapter;

    /**
     * Issues the first page request, then passes the refresh listener to initRefresh and binds the
     * adapter.
     */
    @Override
    public void onFirstUserVisible() {
        askMyAnswered();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page 1 makes Success replace the old rows instead of appending to them.
                pageIndex = 1;
                askMyAnswered();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                super.onLoadMore(layout);
                pageIndex++;
                askMyAnswered();
            }
        });
        initAdapter();

    }

    /**
     * The adapter receives askMeModels, which the request callbacks fill before calling
     * notifyDataSetChanged.
     */
    private void initAdapter() {
        askMeAdapter = new AskMeAdapter(getContext(), askMeModels, R.layout.item_ask_me);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(askMeAdapter);
    }


    @SuppressWarnings("ALL")
    void askMyAnswered() {
        showDialogLoading();
        APIManager.getInstance().askMyAnswered(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Only page 1, from the first load or a refresh, drops the old rows; any later
                // page is appended, so page 3 lands after pages 1 and 2.
                if (pageIndex == 1) {
                    askMeModels.clear();
                }
                askMeModels.addAll(list);
                askMeAdapter.notifyDataSetChanged();
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Undoes the load-more step so the next load-more asks for the same page again: a
                // failed request for page 3 leaves pageIndex at 2, and a failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Both finish calls run whichever gesture started the request, so neither
                // animation is left running.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

}
