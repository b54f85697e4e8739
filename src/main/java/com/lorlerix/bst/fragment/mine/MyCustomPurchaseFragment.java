/*
 * Pages through the user's custom purchase entries from APIManager.myCustomPurchase and lets the
 * user flag entries and delete them. Each CustomSupplyDemandModel carries its own isDel flag, and
 * a select-all checkbox forwards to adapter.cbAllSel. EventBus drives the edit mode: ManageEvent
 * with pos 3 toggles the adapter's checkboxes and the bottom bar, and isCheckedEvent of type 1
 * enables or greys the delete button. Deleting keeps the unflagged rows and sends one
 * customPurchaseDelete per flagged id. Any activity result reloads from page 1.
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
public class MyCustomPurchaseFragment extends BaseLazyFragment {
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_delete;
    @ViewById
    CheckBox cb_all_sel;
    @ViewById
    RelativeLayout ll_bottom;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    /**
     * Created in initAdapter over supplyListBeans; the delete button, the checkbox listener and
     * both request callbacks rely on it.
     */
    private MyCustomSupplyDemandAdapter adapter;
    List<CustomSupplyDemandModel> supplyListBeans = new ArrayList<>();

    /**
     * The adapter is built before the first getDate, which runs after the refresh listener is
     * attached. The delete button stays unclickable until an isCheckedEvent of type 1 reports a
     * flagged row.
     */
    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initCheckBox();
        tv_delete.setClickable(false);
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // If select-all was checked, unchecking it fires the listener, which calls
                // cbAllSel(false) before the reload.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                super.onLoadMore(layout);
                // Requests the next page; Failure steps pageIndex back if that request fails.
                pageIndex++;
                getDate();
            }
        });
        getDate();
    }

    /**
     * Splits the adapter's rows: those with isDel false stay in supplyListBeans, and each flagged
     * one triggers its own customPurchaseDelete with its id as a string. Four rows with one
     * flagged therefore send one request. An empty list instead greys and disables the button, and
     * select-all ends unchecked either way.
     */
    @Click
    void tv_delete() {
        if (supplyListBeans.size() != 0) {
            supplyListBeans.clear();
            for (CustomSupplyDemandModel supplyListBean : adapter.getList()) {
                if (!supplyListBean.isDel()) {
                    supplyListBeans.add(supplyListBean);
                } else {
                    toDelCollect(supplyListBean.getId() + "");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        cb_all_sel.setChecked(false);
    }

    /**
     * 删除定制
     */
    void toDelCollect(String customId) {
        // Each delete request shows the loading dialog and closes it in either callback. Success
        // only redraws the adapter, since tv_delete has already dropped the row.
        showDialogLoading();
        APIManager.getInstance().customPurchaseDelete(getContext(), customId, new APIManager.APIManagerInterface.common_object() {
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

    @SuppressWarnings("unchecked")
    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().myCustomPurchase(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // A page-1 response, from the first load, a refresh or an activity result,
                // replaces the rows; later pages append.
                if (pageIndex == 1) {
                    supplyListBeans.clear();
                }
                supplyListBeans.addAll(list);
                adapter.notifyDataSetChanged();
                // Success and Failure both stop the refresh and load-more animations.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Rolls back a failed load-more, so failing on page 3 leaves pageIndex at 2 and
                // the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Forwards each check change to the adapter; refresh and tv_delete uncheck the box, which
     * reaches this listener only when it was checked.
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
     * Sets the layout manager and binds supplyListBeans to the adapter that the callbacks and the
     * delete flow use.
     */
    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCustomSupplyDemandAdapter(getContext(), supplyListBeans, R.layout.item_custom, 1);
        recycler.setAdapter(adapter);
    }

    /**
     * 管理事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("Duplicates")
    public void onEvent(ManageEvent event) {
        // Handles only pos 3. isManage is passed to cbVisibility, and true hides the bottom bar
        // while false shows it.
        if (event.pos != 3)
            return;
        adapter.cbVisibility(event.isManage);
        if (event.isManage) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("Duplicates")
    public void onCheckedEvent(isCheckedEvent event) {
        // Any isCheckedEvent whose type is not 1 leaves the button unchanged.
        if (event.type != 1)
            return;
        // Scans a copy of the event's rows: the first flagged row enables the button in white and
        // stops the scan, and unflagged rows before it grey and disable it. So [false, false,
        // true] ends enabled, [false] ends disabled, and an empty list changes nothing.
        List<CustomSupplyDemandModel> mList = new ArrayList<>();
        mList.addAll(event.models);
        for (CustomSupplyDemandModel supplyListBean : mList) {
            if (supplyListBean.isDel()) {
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
        // Matches the register in onFirstUserVisible so the destroyed fragment receives no more
        // events.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page after any activity result, whatever the request or
        // result code.
        pageIndex = 1;
        getDate();
    }
}
