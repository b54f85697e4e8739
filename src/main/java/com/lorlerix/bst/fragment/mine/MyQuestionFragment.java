/*
 * Lists the questions the user has asked, page by page, with pull-to-refresh, load-more and a
 * manage mode for deleting several entries at once. onFirstUserVisible registers with EventBus,
 * wires the select-all box and the adapter over models, starts the first load and only then
 * installs the refresh listener. getDate fetches the page in the inherited pageIndex into models.
 * tv_delete removes marked entries locally and sends one delMyAsk per entry. Bus events toggle
 * manage mode and the delete button until onDestroy unregisters.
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
import com.lorlerix.bst.adapter.MyQuestionAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.QAndAModel;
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
public class MyQuestionFragment extends BaseLazyFragment {
    private MyQuestionAdapter adapter;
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
     * Shared with MyQuestionAdapter. The fragment changes it in place and then notifies the
     * adapter.
     */
    List<QAndAModel> models = new ArrayList<>();

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initCheckBox();
        tv_delete.setClickable(false);
        initAdapter();
        // The first load starts before initRefresh runs. The adapter that its callback notifies
        // already exists at this point.
        getDate();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Unchecking select-all here reaches adapter.cbAllSel only when the box was
                // checked.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page counter goes up before the request and goes back if the request fails.
                pageIndex++;
                getDate();
            }
        });
    }

    @Click
    void tv_delete() {
        //批量删除
        if (models.size() != 0) {
            models.clear();
            for (QAndAModel model : adapter.getList()) {
                if (!model.isDel()) {
                    models.add(model);
                } else {
                    toDelCollect("" + model.getId());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // Nothing loaded means nothing to delete, so the button is disabled.
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Reached from both branches, so select-all is always cleared after a click.
        cb_all_sel.setChecked(false);
    }

    //删除
    void toDelCollect(String id) {
        showDialogLoading();
        APIManager.getInstance().delMyAsk(getContext(), id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

                // Only a redraw, since the entry already left models in tv_delete.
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
        APIManager.getInstance().myAsk(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // A page-1 result replaces models and later pages append. Loading page 2 after a
                // 10-item page 1 leaves those 10 items followed by page 2's items.
                if (pageIndex == 1) {
                    models.clear();
                }
                models.addAll(list);
                adapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // Failure closes the dialog, ends the refresh layout's loading and undoes a load-more page step.
                hideProgressDialog();
                // Stepping from 4 back to 3 after a failed page 4 makes the next load-more ask for
                // page 4 again. A failed page 1 leaves pageIndex at 1.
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
                // Forwards every state change of the select-all box to the adapter.
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Bound to models, the same list that getDate fills.
        adapter = new MyQuestionAdapter(getContext(), models, R.layout.item_my_question);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent manageEvent) {
        // Responds only to pos 0. The flag is passed to adapter.cbVisibility; true hides the
        // bottom bar and false shows it.
        if (manageEvent.pos == 0) {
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
        // No type filter here: every isCheckedEvent is handled and its models are treated as
        // QAndAModel.
        List<QAndAModel> mList = new ArrayList<>();
        mList.addAll(integralEvent.models);
        // The scan stops at the first marked entry, which enables the delete button, and each
        // unmarked entry before it disables the button. An empty event list changes nothing.
        for (QAndAModel listB : mList) {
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
