/*
 * Shows a paged list of collected discount-buy entries in a RecyclerView with pull-to-refresh and
 * load-more, and lets the user tick entries and delete them. onFirstUserVisible only registers for
 * EventBus and wires the select-all box and the refresh callbacks. onResume builds the adapter
 * over buyModels and loads page 1 each time the fragment resumes. getDate pages through
 * crowdCollectList with the base class's pageIndex. DynamicManageEvent with pos 2 toggles the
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
import com.lorlerix.bst.adapter.CollectDiscountsBuyAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.DynamicManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.DiscountsBuyModel;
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
public class DiscountBuyCollectFragment extends BaseLazyFragment {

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
    private CollectDiscountsBuyAdapter adapter;
    /**
     * Passed to each new adapter in initAdapter; getDate and tv_delete change it in place and then
     * notify the adapter.
     */
    List<DiscountsBuyModel> buyModels = new ArrayList<>();

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initCheckBox();
        // Delete stays disabled until onCheckedEvent sees a ticked item.
        tv_delete.setClickable(false);
        // Only the callbacks are set up here; the adapter and the first load come from onResume.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing select-all reaches adapter.cbAllSel(false) through the listener only
                // when the box was ticked.
                cb_all_sel.setChecked(false);
                // Page 1 makes getDate's Success clear buyModels before adding, so a refresh
                // replaces the list.
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // pageIndex steps back when the request fails.
                pageIndex++;
                getDate();
            }
        });
    }

    @Click
    void tv_delete(){
        // Non-empty list: unticked items from the adapter are kept in buyModels and each ticked
        // item gets its own delete request. Empty list: the button is dimmed and disabled.
        // Select-all is cleared in both cases.
        if(buyModels.size()!=0){
            buyModels.clear();
            for(DiscountsBuyModel model:adapter.getList()){
                if(!model.isDel()){
                    buyModels.add(model);
                }else{
                    // Sends one request for each ticked item, with the id turned into a string.
                    toDelCollect(model.getId() + "");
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
        // Removes one collected entry through fundingCollect behind a loading dialog. Both
        // outcomes hide the dialog.
        APIManager.getInstance().fundingCollect(getContext(), id, new APIManager.APIManagerInterface.common_object() {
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
     * 收藏列表
     * */
    private void getDate(){
        showDialogLoading();
        // Both callbacks stop both animations, because the request does not record whether a
        // refresh or a load-more started it.
        APIManager.getInstance().crowdCollectList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                if(pageIndex==1){
                    buyModels.clear();
                }
                // Appends the page. A page-1 result replaces the list, because it was cleared just
                // above.
                buyModels.addAll(list);
                adapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Undoes the load-more increment. For example, a failed page 2 goes back to 1.
                // Page 1 is not lowered further.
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
        adapter = new CollectDiscountsBuyAdapter(getContext(), buyModels, R.layout.item_jhg);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicManageEvent event){
        // pos 2 is this list; pos 0 and 1 go to the question and plastic fragments.
        if(event.pos==2){
            // isManage goes to cbVisibility. True hides the bottom bar and false shows it.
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
        List<DiscountsBuyModel> mList = new ArrayList<>();
        // Copies the event's list into a typed list so each element is read as a
        // DiscountsBuyModel.
        mList.addAll(event.models);
        // The first item with isDel true enables delete and ends the loop. If there is none, the
        // button is left dimmed. For example, [true, false] enables it at once. An empty list
        // leaves the button as it was.
        for(DiscountsBuyModel m:mList){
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
        // Matches the register call in onFirstUserVisible.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: a new adapter is set and the list is reloaded from page 1.
        initAdapter();
        // Starts from page 1, so getDate's Success clears buyModels before filling it.
        pageIndex = 1;
        getDate();
    }
}
