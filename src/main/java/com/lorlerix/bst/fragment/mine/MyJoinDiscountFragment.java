/*
 * Lists the discount group-buys the user joined, with pull-to-refresh paging and a manage mode for
 * marking and removing entries. First visibility registers on the bus, wires select-all, builds
 * the adapter and loads page 1. A ManageEvent for position 1 toggles the checkboxes and the bottom
 * bar, and any isCheckedEvent enables delete when a listed item is marked. Deleting keeps unmarked
 * items in the shared list and sends one delete request per marked item, keyed by its part id.
 */
package com.lorlerix.bst.fragment.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.MySendDiscountsBuyAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.SendDiscountsBuyModel;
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
public class MyJoinDiscountFragment extends BaseLazyFragment {
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * Shared with the adapter, which gets this reference in initAdapter, so it is refilled in
     * place rather than reassigned.
     */
    List<SendDiscountsBuyModel> models = new ArrayList<SendDiscountsBuyModel>();

    private MySendDiscountsBuyAdapter adapter;
    @ViewById
    RecyclerView recycler;
    @ViewById
    CheckBox cb_all_sel;
    @ViewById
    TextView tv_delete;
    @ViewById
    RelativeLayout ll_bottom;

    @Override
    public void onFirstUserVisible() {
        // Paired with the unregister in onDestroy.
        EventBusUtil.register(this);
        initCheckBox();
        tv_delete.setClickable(false);
        initAdapter();
        // The first load starts before the refresh listener is installed; getDate needs only the
        // adapter, which initAdapter has just created.
        getDate();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Unchecking select-all also calls cbAllSel(false) through the checkbox listener
                // before the reload.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, from page 2 this requests page 3; if that fails, pageIndex returns
                // to 2, so the next pull retries page 3.
                pageIndex++;
                getDate();
            }
        });
    }

    @Click
    void tv_delete() {
        // An empty list has nothing to delete, so the button is greyed out and disabled.
        if (models.size() != 0) {
            models.clear();
            // Marked items are removed locally first, and each sends its own request using
            // getPartId, not an item id.
            for (SendDiscountsBuyModel model : adapter.getList()) {
                if (!model.isDel()) {
                    models.add(model);
                } else
                    toDelCollect("" + model.getPartId());
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Select-all is reset after every press, which also clears the adapter's selection state
        // through cbAllSel.
        cb_all_sel.setChecked(false);
    }

    void toDelCollect(final String id) {
        showDialogLoading();
        // Each request shows and then hides the loading dialog; neither callback touches models,
        // so the list keeps the local removal.
        APIManager.getInstance().myJoinDisDel(getContext(), id, new APIManager.APIManagerInterface.common_object() {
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

    /**
     * Page 1 replaces the list and later pages append to it. pageIndex is advanced before the
     * request and is rolled back on failure.
     */
    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().myJoinDiscounts(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                if (pageIndex == 1) {
                    models.clear();
                }
                models.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run, so whichever spinner started the request stops.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Page 1 is never decremented, so a failed refresh keeps pageIndex at 1 and the
                // current rows.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

            }
        });
    }

    private void initCheckBox() {
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards every change, including the programmatic unchecks from refresh and
                // delete.
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MySendDiscountsBuyAdapter(getContext(), models, R.layout.item_my_send_jhg, 1);
        recycler.setAdapter(adapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent event) {
        // Only ManageEvents for position 1 apply to this list.
        if (event.pos == 1) {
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
        // Every isCheckedEvent is handled here regardless of its type; its models are copied and
        // cast to this fragment's model type.
        List<SendDiscountsBuyModel> mList = new ArrayList<>();
        mList.addAll((List<SendDiscountsBuyModel>) event.models);
        // The scan stops at the first marked item and enables delete. With none marked the button
        // ends disabled, and an empty list leaves it unchanged.
        for (SendDiscountsBuyModel model : mList) {
            if (model.isDel()) {
                tv_delete.setTextColor(getResources().getColor(R.color.white));
                tv_delete.setClickable(true);
                break;
            } else {
                tv_delete.setTextColor(getResources().getColor(R.color.white_40));
                tv_delete.setClickable(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
