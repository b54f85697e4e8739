/*
 * Lists the user's own published plastics entries page by page, with pull-to-refresh and
 * load-more, and deletes marked entries in bulk. mySendPlastic fills models, the list handed to
 * the adapter: page 1 replaces its contents and later pages append to it. Manage mode and
 * selection arrive over EventBus. A ManageEvent with pos 0 toggles the adapter's checkbox flag and
 * the bottom bar, and an isCheckedEvent enables or disables the delete button. The fragment
 * subscribes on first visibility and unsubscribes in onDestroy.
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
import com.lorlerix.bst.adapter.MySendPlasticLifeAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.PlasticsListModel;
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
public class MySendPlasticFragment extends BaseLazyFragment {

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
     * The rows on screen; this is the list passed to the adapter in initAdapter, and getDate and
     * tv_delete change it before notifying the adapter.
     */
    List<PlasticsListModel> models = new ArrayList<>();
    private MySendPlasticLifeAdapter adapter;

    @Override
    public void onFirstUserVisible() {
        // No events are received before the first time the fragment is shown.
        EventBusUtil.register(this);

        initCheckBox();
        // Stays disabled until onCheckedEvent sees a marked row.
        tv_delete.setClickable(false);
        // The adapter must exist before getDate, whose success callback notifies it.
        initAdapter();
        getDate();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing select-all on refresh also clears the adapter's selection through the
                // listener set in initCheckBox, if the box was checked.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A failed load steps pageIndex back in getDate, so the same page is requested on
                // the next pull-up.
                pageIndex++;
                getDate();
            }
        });
    }

    @Click
    void tv_delete() {
        // Keeps the adapter's unmarked rows in models and sends myPlasticDel for each marked one.
        // For rows A, B and C with A and C marked, models becomes [B] and two delete requests go
        // out.
        if (models.size() != 0) {
            models.clear();
            for (PlasticsListModel model : adapter.getList()) {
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

        // Also runs on the empty branch; the listener reacts only if the box was checked.
        cb_all_sel.setChecked(false);

    }

    // 删除接口
    void toDelCollect(String id) {
        // The row has already left models, so a failed request only hides the dialog.
        showDialogLoading();
        APIManager.getInstance().myPlasticDel(getContext(), id, new APIManager.APIManagerInterface.common_object() {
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
        APIManager.getInstance().mySendPlastic(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Page 1 replaces the list and any later page is appended to it.
                if (pageIndex == 1) {
                    models.clear();
                }
                models.addAll(list);
                adapter.notifyDataSetChanged();
                // The spinners are stopped on both success and failure.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Reverses the load-more increment. For example, a failure at page 4 sets
                // pageIndex to 3, and the next pull-up retries page 4; page 1 is left as is.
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
        // The listener fires only on a real change of state, including the programmatic unchecks
        // on refresh and delete.
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MySendPlasticLifeAdapter(getContext(), models, R.layout.item_my_send_plastics);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent event) {
        // Events with any other pos are ignored. The bottom bar is hidden while isManage is true
        // and shown otherwise.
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
        List<PlasticsListModel> mList = new ArrayList<>();
        mList.addAll(event.models);
        // The button follows the first marked row: unmarked rows before it dim and disable it, and
        // the marked row enables it and stops the loop. All unmarked leaves it disabled, and an
        // empty list changes nothing.
        for (PlasticsListModel model : mList) {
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
        // Matches the registration made in onFirstUserVisible.
        EventBusUtil.unregister(this);
    }
}
