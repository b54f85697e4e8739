/*
 * Shows a paged list of collected question entries in a RecyclerView with pull-to-refresh and
 * load-more, and lets the user tick entries and delete them. Setup runs in onFirstUserVisible: it
 * registers for EventBus, wires the select-all box, builds the adapter over models and loads data.
 * getDate fills models from askCollectList using the pageIndex kept by the base class, and the
 * refresh callbacks set that index before each call. DynamicManageEvent with pos 0 drives the
 * checkboxes and the bottom bar, and isCheckedEvent enables or dims the delete button.
 */
package com.lorlerix.bst.fragment.mine.collect.dynamic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.CollectQuestionAnswersAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.DynamicManageEvent;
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
public class AskCollectFragment extends BaseLazyFragment {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler;
    @ViewById
    RelativeLayout ll_bottom;
    @ViewById
    TextView tv_delete;
    @ViewById
    CheckBox cb_all_sel;
    private CollectQuestionAnswersAdapter adapter;
    /**
     * Passed to the adapter in initAdapter; getDate and tv_delete change it in place and then call
     * notifyDataSetChanged.
     */
    List<QAndAModel> models = new ArrayList<>();

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initCheckBox();
        // Delete starts disabled; onCheckedEvent turns it on once a ticked item is reported.
        tv_delete.setClickable(false);
        // The adapter is created before any load or select-all change, because getDate, cbAllSel
        // and onEvent all dereference it.
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing select-all reaches adapter.cbAllSel(false) through the listener only if
                // the box was ticked.
                cb_all_sel.setChecked(false);
                // With page 1, getDate's Success clears models first, so a refresh replaces the
                // list instead of appending to it.
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // pageIndex is rolled back on failure, so a failed load asks for that page again on
                // the next pull.
                pageIndex++;
                getDate();
            }
        });
        // Loads with the current pageIndex right away, without waiting for a pull.
        getDate();
    }

    @Click
    void tv_delete(){
        // Non-empty list: models is rebuilt from the adapter's items, keeping unticked ones and
        // sending a delete request for each ticked one. Empty list: the button is dimmed and
        // disabled. In both cases select-all is cleared afterwards.
        if(models.size()!=0){
            models.clear();
            for(QAndAModel model:adapter.getList()){
                if(!model.isDel()){
                    models.add(model);
                }else{
                    // Sends one request for each ticked item, with the id turned into a string by
                    // concatenation.
                    toDelCollect(model.getId()+"");
                }
            }
            adapter.notifyDataSetChanged();
        }else{
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        cb_all_sel.setChecked(false);
    }

    void toDelCollect(String id){
        showDialogLoading();
        // Removes one collected question through askCollect behind a loading dialog. Both outcomes
        // hide the dialog.
        APIManager.getInstance().askCollect(getContext(), id, new APIManager.APIManagerInterface.common_object() {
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
     * 提问列表
     * */
    private void getDate(){
        showDialogLoading();
        // Both callbacks stop the refresh and the load-more animations, since nothing records
        // which gesture started the request.
        APIManager.getInstance().askCollectList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                if(pageIndex==1){
                    models.clear();
                }
                // Appends the page. For example, page 2 after page 1 makes the list hold both
                // pages in order.
                models.addAll(list);
                adapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Undoes the increment from onLoadMore. For example, a failed page 3 sets
                // pageIndex back to 2. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    private void initCheckBox(){
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the new state of the box to adapter.cbAllSel.
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter(){
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CollectQuestionAnswersAdapter(getContext(),models,R.layout.item_question_answers,1);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicManageEvent event){
        // Only pos 0 belongs to this list; the plastic fragment handles pos 1 and the discount-buy
        // fragment handles pos 2.
        if(event.pos==0){
            // isManage goes to cbVisibility. When true the bottom bar is hidden, when false it is
            // shown.
            adapter.cbVisibility(event.isManage);
            if(event.isManage){
                ll_bottom.setVisibility(View.GONE);
            }else{
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedEvent(isCheckedEvent event){
        List<QAndAModel> mList = new ArrayList<>();
        // Copies the event's list into a typed list so each element can be read as a QAndAModel.
        mList.addAll(event.models);
        // Stops at the first item with isDel true, leaving delete enabled. If no item has it,
        // delete ends up dimmed. For example, [false, true] dims the button and then enables it.
        // An empty list changes nothing.
        for(QAndAModel m:mList){
            if(m.isDel()){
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
        // Matches the register call in onFirstUserVisible, so events stop arriving once the
        // fragment is destroyed.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any loading dialog still showing when the fragment comes back.
        hideProgressDialog();
    }
}
