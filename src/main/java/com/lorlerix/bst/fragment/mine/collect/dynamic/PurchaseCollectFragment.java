/*
 * Shows the user's collected purchase entries as a paged list with pull-to-refresh, load-more and
 * bulk removal. On first visibility it registers on the event bus, builds a
 * CollectSupplyDemandAdapter over supplyListBeans and starts a load; refresh and load-more reuse
 * getDate with the inherited pageIndex. It answers only the manage event with pos 1 and only the
 * checked event with type 1; the checked event decides whether delete is enabled. A delete click
 * trims supplyListBeans and sends one purchaseCollect request per flagged row.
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
public class PurchaseCollectFragment extends BaseLazyFragment {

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
     * Shared with the adapter: page 1 replaces it, later pages append to it, and tv_delete keeps
     * only unflagged rows.
     */
    List<SupplyModel.SupplyListBean> supplyListBeans = new ArrayList<>();


    @Override
    public void onFirstUserVisible() {
        // Paired with the unregister in onDestroy; events posted before the first visible moment
        // are not seen.
        EventBusUtil.register(this);
        initCheckBox();
        // Disabled until onCheckedEvent reports a flagged row.
        tv_delete.setClickable(false);
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Passes false to adapter.cbAllSel through the select-all listener, so no
                // selection carries over into the reloaded page 1.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request and undone if the request fails.
                pageIndex++;
                getDate();
            }
        });
        getDate();
    }

    @Click
    void tv_delete() {
        // An empty list leaves nothing to delete, so the button is simply greyed and disabled.
        if (supplyListBeans.size() != 0) {
            // Rebuilds the list from adapter.getList(): unflagged rows stay, and each flagged row
            // triggers its own removal request and is dropped before the server answers.
            supplyListBeans.clear();
            for (SupplyModel.SupplyListBean model : adapter.getList()) {
                if (!model.isDel()) {
                    supplyListBeans.add(model);
                } else {
                    // Appending an empty string turns the id into the String that toDelCollect
                    // takes.
                    toDelCollect(model.getId() + "");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Reached on both branches, so select-all is cleared after every click.
        cb_all_sel.setChecked(false);
    }

    /**
     * One purchaseCollect request per id, each with its own loading dialog that closes on success
     * or failure.
     */
    void toDelCollect(String id) {
        showDialogLoading();
        APIManager.getInstance().purchaseCollect(getContext(), id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // Rows were already removed locally, so success only redraws.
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
     * Fetches page pageIndex of purchase collections; page 1 clears supplyListBeans first, so a
     * refresh replaces the rows and a load-more appends them.
     */
    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().purchaseCollectList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                if (pageIndex == 1) {
                    supplyListBeans.clear();
                }
                supplyListBeans.addAll(list);
                adapter.notifyDataSetChanged();
                // Ends both the refresh and the load-more animation.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Restores the page before a failed load-more so a retry asks for it again.
                // Example: 3 fails and becomes 2 again, while a failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * The adapter field is read at each check change, so this works even though the adapter is
     * created after this call.
     */
    private void initCheckBox() {
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.cbAllSel(isChecked);
            }
        });
    }

    /**
     * The trailing 1 is handed to the adapter as-is, the same value that onCheckedEvent matches
     * against event.type.
     */
    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CollectSupplyDemandAdapter(getContext(), supplyListBeans, R.layout.item_supply_demand, 1);
        recycler.setAdapter(adapter);
    }

    /**
     * Reacts only for pos 1. isManage true shows the row checkboxes through the adapter and hides
     * the bottom bar; false reverses both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicManageEvent event) {
        if (event.pos == 1) {
            adapter.cbVisibility(event.isManage);
            if (event.isManage) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Ignores events whose type is not 1. Otherwise it enables delete on the first flagged row and
     * returns, and disables it if no row is flagged. An empty list leaves the button as it was.
     * Example: flags false, false: both rows grey the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedEvent(isCheckedEvent event) {
        if (event.type == 1) {
            // Typed copy of event.models, so the loop can read SupplyListBean items.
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
        // Unregisters after the base cleanup so the bus drops its reference to this fragment.
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

}
