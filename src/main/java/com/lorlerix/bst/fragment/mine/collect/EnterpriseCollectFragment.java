/*
 * Shows collected enterprises in a two-column grid with a manage mode that adds item checkboxes, a
 * select-all box and a delete button. Every onResume rebuilds the adapter over commpanyModels and
 * reloads page 1, while refresh and load-more are wired on first visibility. ManageEvent with pos
 * 1 switches the adapter's checkboxes and the bottom bar, and isCheckedEvent enables the delete
 * button when some item is marked. Deleting rebuilds commpanyModels from the adapter's unmarked
 * items and sends one request for each marked one.
 */
package com.lorlerix.bst.fragment.mine.collect;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.CompanyShowCollectAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.CommpanyShowModel;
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

@EFragment(R.layout.manage_enterprise_list_view)
public class EnterpriseCollectFragment extends BaseLazyFragment {
    /**
     * Backing list for the adapter, filled by getDate and rebuilt by tv_delete.
     */
    List<CommpanyShowModel> commpanyModels = new ArrayList<>();
    @ViewById
    RecyclerView recycler;
    @ViewById
    CheckBox cb_all_sel;
    @ViewById
    TextView tv_delete;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RelativeLayout ll_bottom;

    private CompanyShowCollectAdapter adapter;

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initCheckBox();
        // Delete stays disabled until onCheckedEvent reports a marked item.
        tv_delete.setClickable(false);
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // If select-all was checked, unchecking it fires the listener from initCheckBox,
                // which clears every mark before the list reloads.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A failed page is rolled back inside getDate.
                pageIndex++;
                getDate();
            }
        });
    }

    @Click
    void tv_delete() {
        // With an empty list there is nothing to delete, so the button is only dimmed and
        // disabled.
        if (commpanyModels.size() != 0) {
            // Unmarked models from adapter.getList() are put back into commpanyModels, and each
            // marked model gets its own delete request by id.
            commpanyModels.clear();
            for (CommpanyShowModel model : adapter.getList()) {
                if (!model.isDel()) {
                    commpanyModels.add(model);
                } else {
                    toDelCollect(model.getId() + "");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Resets select-all after the delete pass.
        cb_all_sel.setChecked(false);
    }

    /**
     * The list has already been updated locally, so success only refreshes the adapter. Each id
     * opens its own loading dialog.
     */
    void toDelCollect(String id) {
        showDialogLoading();
        APIManager.getInstance().commpanyCollect(getContext(), id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                adapter.notifyDataSetChanged();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
            }
        });
    }

    private void getDate() {
        showDialogLoading();
        // Page 1 replaces the list, later pages append. On failure the refresh spinners are
        // stopped and a failed later page is not counted.
        APIManager.getInstance().enterpriseCollectList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list<CommpanyShowModel>() {
            @Override
            public void Success(Context context, List<CommpanyShowModel> list) {
                hideProgressDialog();
                if (pageIndex == 1) {
                    commpanyModels.clear();
                }
                commpanyModels.addAll(list);
                adapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
                // Failed page 3 returns pageIndex to 2, and page 1 stays 1.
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
                // Marks or unmarks every item in the adapter together.
                adapter.cbAllSel(isChecked);
            }
        });
    }

    /**
     * Called from every onResume, so a new adapter and layout manager replace the old ones over
     * the same list. setPadding takes raw pixels.
     */
    void initAdapter() {
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.setPadding(20, 0, 20, 0);
        adapter = new CompanyShowCollectAdapter(getContext(), commpanyModels, R.layout.item_qys);
        recycler.setAdapter(adapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent event) {
        if (event.pos == 1) {
            // isManage is passed straight to the adapter, and the bottom bar is hidden when it is
            // true and shown when it is false.
            adapter.cbVisibility(event.isManage);
            if (event.isManage){
                ll_bottom.setVisibility(View.GONE);
            }else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedEvent(isCheckedEvent isCheckedEvent) {
        // The first marked model enables the button and stops the loop, and each unmarked model
        // before it disables the button. For example, [unmarked, marked] ends enabled, and an
        // empty list leaves the button unchanged.
        List<CommpanyShowModel> mList = new ArrayList<>();
        mList.addAll( isCheckedEvent.models);
        for (CommpanyShowModel model : mList) {
            if (model.isDel()) {
                tv_delete.setTextColor(getResources().getColor(R.color.white));
                tv_delete.setClickable(true);
                break;
            }else{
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

    @Override
    public void onResume() {
        super.onResume();
        initAdapter();
        // Resetting to page 1 makes the reload replace the list instead of appending to it.
        pageIndex = 1;
        getDate();
    }
}
