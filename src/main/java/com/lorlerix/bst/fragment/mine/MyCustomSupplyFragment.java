/*
 * Shows the user's custom supply entries in a paged, pull-to-refresh list, with a manage mode for
 * marking and deleting entries. On first visibility it registers for bus events, wires the
 * select-all box, builds the adapter and loads page 1. Refresh resets pageIndex to 1 and load-more
 * advances it, and both go through getDate. A ManageEvent for position 2 toggles the item
 * checkboxes and the bottom bar, and an isCheckedEvent of type 0 enables the delete button when
 * any item is marked. Deleting rebuilds the shared list from unmarked items and sends one delete
 * request per marked item.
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
import com.lorlerix.bst.adapter.MyCustomSupplyDemandAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.CustomSupplyDemandModel;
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
public class MyCustomSupplyFragment extends BaseLazyFragment {
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * Backing list handed to the adapter in initAdapter; getDate and tv_delete change it in place
     * and then notify the adapter, so the field must not be reassigned.
     */
    List<CustomSupplyDemandModel> supplyListBeans = new ArrayList<CustomSupplyDemandModel>();

    private MyCustomSupplyDemandAdapter adapter;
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
        // Registration happens on first visibility, so bus events arrive only after the fragment
        // has been shown once; onDestroy undoes it.
        EventBusUtil.register(this);
        initCheckBox();
        // The delete button stays disabled until an isCheckedEvent reports at least one marked
        // item.
        tv_delete.setClickable(false);
        // The adapter must exist before getDate runs, because both of getDate's callbacks touch
        // it.
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Unchecking select-all fires the checkbox listener, which passes false to the
                // adapter's cbAllSel before the reload.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, from page 2 this requests page 3; if that fails, getDate steps
                // pageIndex back to 2, so the next pull asks for page 3 again.
                pageIndex++;
                getDate();
            }
        });
        getDate();
    }

    @Click
    void tv_delete() {
        // With an empty list there is nothing to delete, so the button is greyed out and disabled
        // instead.
        if (supplyListBeans.size() != 0) {
            supplyListBeans.clear();
            // Unmarked items go back into the list, and each marked item is left out and gets its
            // own delete request, with its id passed as a string.
            for (CustomSupplyDemandModel model : adapter.getList()) {
                if (!model.isDel()) {
                    supplyListBeans.add(model);
                } else
                    toDelCollect("" + model.getId());
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Select-all is reset after every press, which also passes false to cbAllSel.
        cb_all_sel.setChecked(false);
    }

    void toDelCollect(final String id) {
        showDialogLoading();
        // Each request shows the loading dialog and both callbacks hide it; neither callback
        // changes supplyListBeans, which tv_delete has already trimmed.
        APIManager.getInstance().customSupplyDelete(getContext(), id, new APIManager.APIManagerInterface.common_object() {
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
        APIManager.getInstance().myCustomSupply(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Page 1 replaces the rows and later pages append. A refresh sets pageIndex to 1,
                // so the list is cleared before adding; a load-more to page 2 adds after the
                // existing rows.
                if (pageIndex == 1) {
                    supplyListBeans.clear();
                }
                supplyListBeans.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run on success and on failure, so the spinner stops whether a
                // refresh or a load-more started the request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Only a failed load-more is rolled back; a failed refresh keeps pageIndex at 1
                // and leaves the current rows untouched.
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
                // Forwards every change to the adapter, including the programmatic
                // setChecked(false) calls from refresh and delete.
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCustomSupplyDemandAdapter(getContext(), supplyListBeans, R.layout.item_custom, 0);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent event) {
        // ManageEvent carries a position, and only position 2 applies to this list.
        if (event.pos == 2) {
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
        // Only type 0 events are handled; their models are copied into a typed list before the
        // scan.
        if (event.type == 0) {
            List<CustomSupplyDemandModel> mList = new ArrayList<>();
            mList.addAll((List<CustomSupplyDemandModel>) event.models);
            // The scan stops at the first marked item and enables delete. If no item is marked,
            // the last pass leaves the button disabled; an empty list leaves it unchanged.
            for (CustomSupplyDemandModel model : mList) {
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result reloads the list from the first page.
        pageIndex = 1;
        getDate();
    }
}
