/*
 * Shows the user's purchase-request records in a paged, pull-to-refresh list with a manage mode
 * for deleting several at once. Setup runs once, on first visibility: EventBus registration, the
 * select-all checkbox, the adapter over supplyListBeans, the refresh layout and the first load.
 * getDate fetches the page held in the inherited pageIndex and either replaces or extends
 * supplyListBeans, which the adapter displays. Bus events switch manage mode, enable the delete
 * button and open the editing screen, and that screen's result triggers a reload from page 1.
 * onDestroy drops the subscription.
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

/**
 * 求购记录
 */

@EFragment(R.layout.manage_list_view)
public class MyPurchaseListFragment extends BaseLazyFragment {
    /**
     * Created in initAdapter. The checkbox listener and the request callbacks read this field, so
     * they rely on initAdapter having run first.
     */
    private MySendSupplyDemandAdapter adapter;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_delete;
    @ViewById
    RelativeLayout ll_bottom;
    @ViewById
    CheckBox cb_all_sel;
    /**
     * Backing list handed to the adapter in initAdapter. getDate and tv_delete change it in place
     * and then notify the adapter, and onEvent indexes it by the position carried in the event.
     */
    List<SendSupplyModel> supplyListBeans = new ArrayList<>();

    @Override
    public void onFirstUserVisible() {
        // Registration waits until first visibility, so non-sticky events posted before the
        // fragment is first shown do not reach it. onDestroy unregisters.
        EventBusUtil.register(this);
        initCheckBox();
        // The delete button starts disabled until onCheckedEvent reports a marked item.
        tv_delete.setClickable(false);
        // The adapter must exist before getDate runs, because getDate's callbacks notify it.
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Unchecking select-all fires the checkbox listener only if the box was checked,
                // and the listener then passes false to adapter.cbAllSel.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page counter advances before the request and is rolled back if the
                // request fails.
                pageIndex++;
                getDate();
            }
        });
        getDate();
    }

    @Click
    void tv_delete() {
        //批量删除
        if (supplyListBeans.size() != 0) {
            supplyListBeans.clear();
            for (SendSupplyModel model : adapter.getList()) {
                if (!model.isDel()) {
                    supplyListBeans.add(model);
                } else {
                    toDelCollect("" + model.getId());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty list leaves nothing to delete, so the button is greyed out and disabled.
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Runs after both branches, so select-all ends unchecked after every click.
        cb_all_sel.setChecked(false);
    }

    //删除
    void toDelCollect(String id) {
        // Called once for each marked item, so a batch of three marked items opens the loading
        // dialog three times and sends three requests.
        showDialogLoading();
        APIManager.getInstance().purchaseDelete(getContext(), id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

                // The row was already removed in tv_delete, so success only redraws.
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
        APIManager.getInstance().myPurchase(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Page 1 replaces the list and any later page is appended. After a refresh the
                // list holds only the first page; a load-more that moved pageIndex to 3 adds page
                // 3 after pages 1 and 2.
                if (pageIndex == 1) {
                    supplyListBeans.clear();
                }
                supplyListBeans.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the load, so one callback ends
                // either indicator.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the dialog is closed and the refresh indicator is finished.
                hideProgressDialog();
                // A failed load-more that moved pageIndex from 2 to 3 steps back to 2, so the next
                // load-more retries page 3. The guard keeps pageIndex from going below 1.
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
                // Every change of the select-all box, whether from the user or from
                // setChecked(false) elsewhere, is forwarded to the adapter.
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets supplyListBeans itself, so in-place changes to that list appear after
        // notifyDataSetChanged.
        adapter = new MySendSupplyDemandAdapter(getContext(), supplyListBeans, R.layout.item_my_supply_purchase, 1);
        recycler.setAdapter(adapter);
    }


    //打开编辑页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountsSendEvent discountsSendEvent) {
        // Only type 1 opens SendDsTemplateActivity_ with the record at discountsSendEvent.pos, so
        // pos must be a valid index into supplyListBeans or get throws. Request code 0 brings the
        // result back to onActivityResult.
        if (discountsSendEvent.type == 1) {
            //去优惠信息
            SendDsTemplateActivity_
                    .intent(this)
                    .listBean(supplyListBeans.get(discountsSendEvent.pos))
                    .mType(2)
                    .isProduct(1)
                    .startForResult(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent manageEvent) {
        // This list reacts only to pos 1. isManage is passed to adapter.cbVisibility; true hides
        // the bottom bar and false shows it again.
        if (manageEvent.pos == 1) {
            adapter.cbVisibility(manageEvent.isManage);
            if (manageEvent.isManage) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
    }


    //选中状态变化时更新删除按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedEvent(isCheckedEvent integralEvent) {
        // Only type 1 events are handled, and their models are copied into a new list before the
        // scan.
        if (integralEvent.type == 1) {
            List<SendSupplyModel> mList = new ArrayList<>();
            mList.addAll(integralEvent.models);
            // The first marked item enables the button and stops the scan, and each unmarked item
            // before it greys the button out. For [unmarked, marked] the button goes grey, then
            // white, and ends enabled. If every item is unmarked it ends disabled. An empty list
            // leaves the button as it was.
            for (SendSupplyModel listB : mList) {
                if (listB.isDel()) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reloads from page 1, whatever the request or result
        // code.
        pageIndex = 1;
        getDate();
    }
}
