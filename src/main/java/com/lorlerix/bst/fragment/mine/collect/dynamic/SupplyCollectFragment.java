/*
 * Shows the user's collected supply entries as a paged list with pull-to-refresh, load-more and
 * bulk removal. Unlike the other tabs, first visibility only registers on the event bus, wires
 * select-all and sets the refresh callbacks; onResume builds the adapter over supplyListBeans and
 * reloads page 1 each time it runs. The fragment answers only the manage event with pos 0 and only
 * the checked event with type 0, and the checked event decides whether delete is enabled. A delete
 * click trims the list and sends one supplyCollect request per flagged row.
 */
package com.lorlerix.bst.fragment.mine.collect.dynamic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.CollectSupplyDemandAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.DynamicManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.common.util.EventBusUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EFragment(R.layout.manage_list_view)
public class SupplyCollectFragment extends BaseLazyFragment {

    @ViewById
    CheckBox cb_all_sel;

    @ViewById
    TextView tv_delete;

    private CollectSupplyDemandAdapter adapter;

    @ViewById
    TwinklingRefreshLayout layout_refresh;

    @ViewById
    RecyclerView recycler;

    @ViewById
    RelativeLayout ll_bottom;

    /**
     * Single list reused by every adapter onResume creates; page 1 clears it, later pages append,
     * and tv_delete keeps only unflagged rows.
     */
    List<SupplyModel.SupplyListBean> supplyListBeans = new ArrayList<>();

    @Override
    public void onFirstUserVisible() {
        // Matched by the unregister in onDestroy; only events after first visibility arrive.
        EventBusUtil.register(this);
        initCheckBox();
        // Disabled until onCheckedEvent finds a flagged row.
        tv_delete.setClickable(false);

        // No adapter is built and no load starts here; onResume does both.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Routes false to adapter.cbAllSel through the select-all listener before page 1
                // is fetched again.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Rolled back on failure, so a retry asks for the same page.
                pageIndex++;
                getDate();
            }
        });
    }

    @Click
    void tv_delete() {
        // An empty list has nothing to delete, so the button is just greyed and disabled.
        if (supplyListBeans.size() != 0) {
            // Refills the list from adapter.getList() with only unflagged rows; each flagged row
            // gets its own removal request and is gone locally before any reply.
            supplyListBeans.clear();
            for (SupplyModel.SupplyListBean model : adapter.getList()) {
                if (!model.isDel()) {
                    supplyListBeans.add(model);
                } else {
                    // Appending an empty string turns the id into the String that toDelCollect
                    // expects.
                    toDelCollect(model.getId() + "");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Runs on both branches, so select-all is always unchecked afterwards.
        cb_all_sel.setChecked(false);
    }

    /**
     * Sends one supplyCollect request for a single id; several flagged rows mean several requests,
     * each opening and closing the loading dialog.
     */
    void toDelCollect(String id) {
        showDialogLoading();
        APIManager.getInstance().supplyCollect(getContext(), id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // The row was removed in tv_delete already, so success only redraws.
                adapter.notifyDataSetChanged();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Fetches page pageIndex; on page 1 the list is cleared, so onResume and refresh replace the
     * rows while a load-more appends them.
     */
    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().supplyCollectList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                if (pageIndex == 1) {
                    supplyListBeans.clear();
                }
                supplyListBeans.addAll(list);
                adapter.notifyDataSetChanged();
                // Both indicators are closed on success and on failure.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Takes back the load-more increment. Example: a failed page 3 returns pageIndex
                // to 2, and a failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Reads the adapter field at each change, so it always reaches the latest adapter from
     * onResume.
     */
    private void initCheckBox() {
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The trailing 0 is passed to the adapter unchanged, the same value onCheckedEvent
        // compares with event.type.
        adapter = new CollectSupplyDemandAdapter(getContext(), supplyListBeans, R.layout.item_supply_demand, 0);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicManageEvent event) {
        // Only pos 0 is handled. isManage true shows the row checkboxes and hides the bottom bar,
        // while false shows the bar and hides the checkboxes.
        if (event.pos == 0) {
            adapter.cbVisibility(event.isManage);
            if (event.isManage) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedEvent(isCheckedEvent event) {
        // Other types are ignored. Delete is enabled at the first flagged row and the loop
        // returns; if no row is flagged the last row leaves it disabled, and an empty list changes
        // nothing. Example: flags true, false: the first row enables it and stops.
        if (event.type == 0) {
            // Typed copy of event.models so the loop can read SupplyListBean items.
            List<SupplyModel.SupplyListBean> mList = new ArrayList<>();
            mList.addAll(event.models);
            for (SupplyModel.SupplyListBean model : mList) {
                if (model.isDel()) {
                    tv_delete.setTextColor(getResources().getColor(R.color.white));
                    tv_delete.setClickable(true);
                    return;
                } else {
                    tv_delete.setTextColor(getResources().getColor(R.color.white_40));
                    tv_delete.setClickable(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters after the base teardown so the bus stops holding and calling this fragment.
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: it builds a new adapter over the same list and reloads from
        // page 1. The select-all listener and the event handlers reach the adapter through the
        // field, so they use the newest one.
        initAdapter();
        pageIndex = 1;
        getDate();
    }
}
