/*
 * Shows the user's own supply listings in a paged list with pull-to-refresh, load-more and bulk
 * deletion. mySupply fills supplyListBeans, the list given to the adapter: page 1 replaces it and
 * later pages are appended. EventBus drives the rest. A ManageEvent with pos 0 toggles the
 * adapter's checkbox flag and the bottom bar, an isCheckedEvent of type 0 enables or disables the
 * delete button, and a DiscountsSendEvent of type 0 opens the template editor for a row. Returning
 * from the editor reloads page 1, and the subscription made on first visibility ends in onDestroy.
 */
package com.lorlerix.bst.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.send.SendDsTemplateActivity_;
import com.lorlerix.bst.adapter.MySendSupplyDemandAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.DiscountsSendEvent;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.SendSupplyModel;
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
public class MySupplyListFragment extends BaseLazyFragment {

    @ViewById
    RecyclerView recycler;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    CheckBox cb_all_sel;
    @ViewById
    RelativeLayout ll_bottom;
    @ViewById
    TextView tv_delete;

    /**
     * The displayed rows; this list is passed to the adapter in initAdapter, and getDate and
     * tv_delete modify it before notifying the adapter.
     */
    List<SendSupplyModel> supplyListBeans = new ArrayList<>();
    private MySendSupplyDemandAdapter adapter;

    @Override
    public void onFirstUserVisible() {
        // Until this runs on first visibility, no events reach the fragment.
        EventBusUtil.register(this);


        initCheckBox();
        // Only onCheckedEvent makes the button clickable, once it sees a marked row.
        tv_delete.setClickable(false);
        // Must precede getDate, since the load callback calls notifyDataSetChanged on the adapter.
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh replaces the rows, so select-all is cleared; the listener passes false
                // to the adapter if the box was checked.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // On failure getDate moves pageIndex back, so the next pull-up retries this page.
                pageIndex++;
                getDate();
            }
        });
        // The first page loads after the refresh listener is set up, so pageIndex is still its
        // starting value here.
        getDate();
    }

    @Click
    void tv_delete() {
        // Rebuilds supplyListBeans from the adapter's list, keeping unmarked rows and calling
        // supplyDelete for each marked row's id. Two rows with the first marked leave one row and
        // send one request.
        if (supplyListBeans.size() != 0) {
            supplyListBeans.clear();
            for (SendSupplyModel model : adapter.getList()) {
                if (!model.isDel()) {
                    supplyListBeans.add(model);
                    continue;
                }
                toDelCollect("" + model.getId());
            }

            adapter.notifyDataSetChanged();
        } else {
            // Nothing is listed, so the button is dimmed and disabled.
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Runs on both branches; the listener fires only if the box was checked.
        cb_all_sel.setChecked(false);
    }

    // 删除接口
    void toDelCollect(String id) {
        // The row has already been removed locally, so a failure only hides the dialog, and the
        // row stays hidden until the next reload.
        showDialogLoading();
        APIManager.getInstance().supplyDelete(getContext(), id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                adapter.notifyDataSetChanged();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

                hideProgressDialog();
            }
        });
    }

    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().mySupply(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // For example, after loading pages 1 and 2 of ten rows each, the list holds twenty
                // rows; a refresh brings it back to the ten rows of page 1.
                if (pageIndex == 1) {
                    supplyListBeans.clear();
                }
                supplyListBeans.addAll(list);
                adapter.notifyDataSetChanged();
                // The spinners are stopped on success and on failure.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Reverses onLoadMore's increment. A failed page 2 resets pageIndex to 1, and the
                // next pull-up asks for 2 again; page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    // 设置全部选中事件
    private void initCheckBox() {
        // Fires only when the checked state changes, including the unchecks made on refresh and
        // after a delete.
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MySendSupplyDemandAdapter(getContext(), supplyListBeans, R.layout.item_my_supply_purchase, 0);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountsSendEvent event) {
        // Only type 0 opens the editor. event.pos must index a current row of supplyListBeans. The
        // editor is started with mType 1 and isProduct 1, and request code 0 brings it back to
        // onActivityResult.
        if (event.type == 0) {

            SendDsTemplateActivity_.intent(this)
                    .listBean(supplyListBeans.get(event.pos))
                    .mType(1)
                    .isProduct(1)
                    .startForResult(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent event) {
        // Other pos values are ignored. The bottom bar is hidden while isManage is true and shown
        // when it is false.
        if (event.pos == 0) {
            adapter.cbVisibility(event.isManage);
            if (event.isManage) {
                ll_bottom.setVisibility(View.GONE);
            } else
                ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedEvent(isCheckedEvent event) {
        // Events of any other type are ignored.
        if (event.type == 0) {
            List<SendSupplyModel> mList = new ArrayList<>();
            mList.addAll(event.models);
            // Each unmarked row before the first marked one dims and disables the button, and the
            // first marked row enables it and stops the scan. So [unmarked, marked] ends enabled,
            // all unmarked ends disabled, and an empty list leaves the button unchanged.
            for (SendSupplyModel model : mList) {
                if (model.isDel()) {
                    tv_delete.setTextColor(getResources().getColor(R.color.white));
                    tv_delete.setClickable(true);
                    return;
                }
                tv_delete.setTextColor(getResources().getColor(R.color.white_40));
                tv_delete.setClickable(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onFirstUserVisible.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page on any return from the editor, whatever the result code.
        pageIndex = 1;
        getDate();
    }
}
