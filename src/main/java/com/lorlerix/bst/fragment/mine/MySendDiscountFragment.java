/*
 * Shows the user's own published discount items in a paged list with pull-to-refresh, load-more
 * and bulk deletion. getDate fills models, the list handed to the adapter: page 1 replaces it and
 * later pages are appended. EventBus events drive the rest. A ManageEvent toggles the adapter's
 * checkbox flag and the bottom bar, an isCheckedEvent enables or disables the delete button, and a
 * DiscountsSendEvent opens the edit screen, whose return reloads page 1. The fragment subscribes
 * on first visibility and unsubscribes in onDestroy.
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
import com.lorlerix.bst.activity.send.SendCrowdFundingActivity_;
import com.lorlerix.bst.adapter.MySendDiscountsBuyAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.DiscountsSendEvent;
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

/**
 * 我的发布-打折活动
 */
@EFragment(R.layout.manage_list_view)
public class MySendDiscountFragment extends BaseLazyFragment {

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
     * Rows currently listed; this is the list given to the adapter in initAdapter, and getDate and
     * tv_delete change it and then call notifyDataSetChanged.
     */
    List<SendDiscountsBuyModel> models = new ArrayList<>();
    private MySendDiscountsBuyAdapter adapter;

    @Override
    public void onFirstUserVisible() {
        // Registering here means no events reach the fragment until it is first shown; onDestroy
        // undoes it.
        EventBusUtil.register(this);

        initCheckBox();
        // The delete button starts disabled, and only onCheckedEvent enables it, once a marked row
        // is reported.
        tv_delete.setClickable(false);
        // initAdapter must run before getDate, because the load callback calls
        // notifyDataSetChanged on the adapter field.
        initAdapter();
        getDate();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh replaces the rows, so select-all is cleared; if it was checked, its
                // listener passes false to the adapter.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // If this page fails, getDate's failure handler steps pageIndex back, so the next
                // pull-up asks for the same page again.
                pageIndex++;
                getDate();
            }
        });
    }

    @Click
    void tv_delete() {
        // Rebuilds models from the adapter's list, keeping rows whose isDel is false and sending
        // one delete request for each marked row. With three rows and only the second marked,
        // models ends with the first and third, and one myDisDel call goes out with the second's
        // id.
        if (models.size() != 0) {
            models.clear();
            for (SendDiscountsBuyModel model : adapter.getList()) {
                if (!model.isDel()) {
                    models.add(model);
                    continue;
                }
                toDelCollect("" + model.getId());
            }

            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Runs on both branches; the checkbox listener fires only if the box was checked.
        cb_all_sel.setChecked(false);
    }

    // 删除接口
    void toDelCollect(String id) {
        // The row has already been dropped from models in tv_delete, so a failure only hides the
        // dialog, and the row stays out of the list until the next reload.
        showDialogLoading();
        APIManager.getInstance().myDisDel(getContext(), id, new APIManager.APIManagerInterface.common_object() {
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
        APIManager.getInstance().mySendDiscounts(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // For example, after pages 1 and 2 of ten rows each, models holds twenty rows; a
                // refresh brings it back to ten.
                if (pageIndex == 1) {
                    models.clear();
                }
                models.addAll(list);
                adapter.notifyDataSetChanged();
                // Both loading indicators are stopped here and in Failure.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // This undoes the increment from onLoadMore. A failed page 3 leaves pageIndex at
                // 2, so the next pull-up requests 3 again; page 1 is never decremented.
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
        // The listener fires only when the checked state actually changes, including the
        // setChecked(false) calls made on refresh and after a delete.
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MySendDiscountsBuyAdapter(getContext(), models, R.layout.item_my_send_jhg, 0);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountsSendEvent event) {
        // Only type 0 opens the editor. event.pos indexes into models, so it must point at a
        // current row. Request code 0 comes back through onActivityResult.
        if (event.type == 0) {
            SendCrowdFundingActivity_.intent(this)
                    .discountsBuyModel(models.get(event.pos))
                    .startForResult(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent event) {
        // Only ManageEvents with pos 0 affect this list. The bottom bar is hidden while isManage
        // is true and shown when it is false.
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
        List<SendDiscountsBuyModel> mList = new ArrayList<>();
        mList.addAll(event.models);
        // Scans the reported rows in order. Each unmarked row dims and disables the button, until
        // a marked row makes it white and clickable and ends the scan. For [unmarked, marked] the
        // button ends enabled, for all unmarked it ends disabled, and an empty list leaves it
        // unchanged.
        for (SendDiscountsBuyModel model : mList) {
            if (model.isDel()) {
                tv_delete.setTextColor(getResources().getColor(R.color.white));
                tv_delete.setClickable(true);
                return;
            }
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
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
        // Any return from the edit screen reloads from page 1, whatever the result code.
        pageIndex = 1;
        getDate();
    }
}
