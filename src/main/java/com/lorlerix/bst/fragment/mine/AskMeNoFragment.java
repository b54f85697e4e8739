/*
 * Runs the same paging flow as the answered list but fetches through APIManager.askMyUnAnswered,
 * and a tap on a row opens a chat. Becoming visible for the first time loads page 1. After that,
 * refresh sets the inherited pageIndex to 1 and load-more raises it, and each then calls
 * askMyAnswered. Its callbacks update askMeModels for the adapter and stop the refresh layout's
 * animations. Item taps read the tapped row back out of askMeModels by position.
 */
package com.lorlerix.bst.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.AskMeAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.AskMeModel;
import com.lorlerix.hx.ui.ChatActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.recycler_view)
public class AskMeNoFragment extends BaseLazyFragment {
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;
    List<AskMeModel> askMeModels = new ArrayList<>();
    private AskMeAdapter askMeAdapter;

    /**
     * Requests the first page, then attaches the refresh listener and the adapter.
     */
    @Override
    public void onFirstUserVisible() {
        askMyAnswered();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes Success replace the list instead of appending to it.
                pageIndex = 1;
                askMyAnswered();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                super.onLoadMore(layout);
                // Advances to the next page; Failure steps it back if that request fails.
                pageIndex++;
                askMyAnswered();
            }
        });
        initAdapter();

    }
    private void initAdapter() {
        askMeAdapter = new AskMeAdapter(getContext(), askMeModels, R.layout.item_ask_me);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(askMeAdapter);
        // Clicks look up the row in askMeModels by adapter position, so the list and the adapter's
        // rows must stay in the same order.
        askMeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Passes the tapped row's name, avatar and user id to ChatActivity as the
                // nickName, pic and userId extras.
                startActivity(new Intent(getContext(), ChatActivity.class)
                        .putExtra("nickName", askMeModels.get(position).getName())
                        .putExtra("pic", askMeModels.get(position).getAvatar())
                        .putExtra("userId", askMeModels.get(position).getUserId()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Fetches page pageIndex of the unanswered list and merges it into askMeModels.
     */
    @SuppressWarnings("ALL")
    void askMyAnswered() {
        showDialogLoading();
        APIManager.getInstance().askMyUnAnswered(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // A page-1 response replaces the rows, while later pages append, so page 2's items
                // follow page 1's.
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
                // A failed load-more rolls the page back: asking for page 4 and failing leaves
                // pageIndex at 3. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

}
