/*
 * Shows the user's replies in a paged, refreshable list whose entries can be marked and deleted in
 * bulk. Setup on first visibility runs in this order: register with EventBus, wire select-all and
 * the adapter over models, load page 1, then install the refresh listener. getDate puts each
 * fetched page into models. tv_delete drops marked entries from models and deletes each one on the
 * server by its comment id. A ManageEvent with pos 1, and any isCheckedEvent, update the manage UI
 * until onDestroy unregisters.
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
import com.lorlerix.bst.adapter.MyReplyPlasticLifeAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.ReplyPlasticModel;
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
public class MyReplyPlasticFragment extends BaseLazyFragment {
    private MyReplyPlasticLifeAdapter adapter;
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
     * Backing list of MyReplyPlasticLifeAdapter. getDate and tv_delete change it in place, and
     * each change is followed by notifyDataSetChanged.
     */
    List<ReplyPlasticModel> models = new ArrayList<>();

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initCheckBox();
        // Kept unclickable until onCheckedEvent sees a marked reply.
        tv_delete.setClickable(false);
        initAdapter();
        getDate();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting select-all also resets the adapter's selection through the checkbox
                // listener, but only if the box was checked.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page number advances before the request and is restored on failure.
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
            for (ReplyPlasticModel model : adapter.getList()) {
                if (!model.isDel()) {
                    models.add(model);
                } else {
                    toDelCollect("" + model.getCommentId());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty list disables the button instead.
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        cb_all_sel.setChecked(false);
    }

    //删除
    void toDelCollect(String id) {
        showDialogLoading();
        APIManager.getInstance().replyPlasticDel(getContext(), id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

                // The reply was already removed locally, so success only redraws.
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
        APIManager.getInstance().myRepliesPlastic(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Refresh results replace models, and load-more results extend it.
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
                // On failure the dialog closes, the page number steps back and the refresh layout is finished.
                hideProgressDialog();
                // The guard keeps pageIndex at 1 after a failed first-page load. A failed page 2
                // returns it to 1, so the next load-more retries page 2.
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
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and the fragment share models.
        adapter = new MyReplyPlasticLifeAdapter(getContext(), models, R.layout.item_my_replies_plastics);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent manageEvent) {
        // Acts on pos 1 only. The manage flag goes to adapter.cbVisibility; true hides the bottom
        // bar and false shows it.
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
        // Every isCheckedEvent is handled, with no type check. Its models are copied and then
        // scanned as ReplyPlasticModel.
        List<ReplyPlasticModel> mList = new ArrayList<>();
        mList.addAll(integralEvent.models);
        // The scan stops at the first marked reply and leaves the button enabled. Unmarked replies
        // before it set the button disabled, and an empty list leaves it untouched.
        for (ReplyPlasticModel listB : mList) {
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
        // Pairs with the registration made on first visibility.
        EventBusUtil.unregister(this);
    }
}
