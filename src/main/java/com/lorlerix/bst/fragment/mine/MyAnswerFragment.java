/*
 * Lists the user's answers from APIManager.myAnswer in pages and lets the user flag rows and
 * delete them. Each MyAnswerModel carries its own isDel flag, and a select-all checkbox forwards
 * its state to adapter.cbAllSel. EventBus events drive the edit UI: ManageEvent with pos 1 toggles
 * the adapter's checkboxes and the bottom bar, and isCheckedEvent enables or greys the delete
 * button. The fragment registers with EventBusUtil on first visibility and unregisters in
 * onDestroy. Pressing delete keeps the unflagged rows in models and sends one delMyAnswer request
 * per flagged row.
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
import com.lorlerix.bst.adapter.MyAnswerAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.MyAnswerModel;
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
public class MyAnswerFragment extends BaseLazyFragment {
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
     * Created in initAdapter over models; tv_delete, the checkbox listener and every request
     * callback use it, so initAdapter must run before any of them fires.
     */
    private MyAnswerAdapter adapter;
    List<MyAnswerModel> models = new ArrayList<>();

    /**
     * The adapter is built before getDate so the Success callback has an adapter to notify. The
     * delete button starts unclickable until an isCheckedEvent reports a flagged row.
     */
    @Override
    public void onFirstUserVisible() {

        EventBusUtil.register(this);
        initCheckBox();
        tv_delete.setClickable(false);
        initAdapter();
        getDate();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // If select-all was checked, unchecking it fires the checkbox listener, which
                // calls cbAllSel(false) before the reload.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                super.onLoadMore(layout);
                pageIndex++;
                getDate();
            }
        });
    }

    /**
     * Rebuilds models from the adapter's rows: rows with isDel false are kept and each flagged row
     * gets its own request, so three rows with two flagged send two delMyAnswer calls. With models
     * empty there is nothing to delete, and the button is greyed and disabled instead.
     */
    @Click
    void tv_delete() {
        if (models.size() != 0) {
            models.clear();
            for (MyAnswerModel supplyListBean : adapter.getList()) {
                if (!supplyListBean.isDel()) {
                    models.add(supplyListBean);
                } else {
                    // The answer id is sent as a string made by concatenation.
                    toDelCollect(supplyListBean.getAnswerId() + "");
                }
            }

            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Runs in both branches, so select-all always ends unchecked after a press.
        cb_all_sel.setChecked(false);
    }

    /**
     * 删除我的评论
     *
     * @param answerId
     */
    void toDelCollect(String answerId) {
        // Each request opens the loading dialog, and either callback closes it; Success only
        // redraws the adapter, since tv_delete has already removed the row from models.
        showDialogLoading();
        APIManager.getInstance().delMyAnswer(getContext(), answerId, new APIManager.APIManagerInterface.common_object() {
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
        APIManager.getInstance().myAnswer(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Page 1 replaces the rows; later pages append to them.
                if (pageIndex == 1) {
                    models.clear();
                }
                models.addAll(list);
                adapter.notifyDataSetChanged();
                // Failure also finishes both animations after hiding the loading dialog.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed load-more steps the page back, so a failed page 2 request returns
                // pageIndex to 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Forwards every change of the select-all checkbox, whether made by the user or by setChecked,
     * to adapter.cbAllSel.
     */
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
        adapter = new MyAnswerAdapter(getContext(), models, R.layout.item_my_replies_plastics);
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
        // Handles only ManageEvent with pos 1 and ignores all others. isManage is passed to
        // cbVisibility, and true hides the bottom bar while false shows it.
        if (event.pos != 1)
            return;
        adapter.cbVisibility(event.isManage);
        if (event.isManage) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans a copy of event.models in order. The first flagged row makes the delete button white
     * and clickable and stops the scan, and each unflagged row before it greys and disables the
     * button. So [false, true] ends enabled, [false, false] ends disabled, and an empty list
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("Duplicates")
    public void onCheckedEvent(isCheckedEvent event) {



        List<MyAnswerModel> mList = new ArrayList<>();
        mList.addAll(event.models);
        for (MyAnswerModel supplyListBean : mList) {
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
        // Balances the register call in onFirstUserVisible so the destroyed fragment gets no more
        // events.
        EventBusUtil.unregister(this);
    }
}
