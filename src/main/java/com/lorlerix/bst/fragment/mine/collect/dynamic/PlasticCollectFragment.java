/*
 * Shows a paged list of collected plastics entries in a RecyclerView with pull-to-refresh and
 * load-more, and lets the user tick entries and delete them. onFirstUserVisible registers for
 * EventBus, wires the select-all box, creates the adapter over models and loads data. The refresh
 * callbacks set pageIndex before calling getDate, which pages through plasticCollectList.
 * DynamicManageEvent with pos 1 drives the checkboxes and the bottom bar, and isCheckedEvent
 * enables or dims the delete button.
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
import com.lorlerix.bst.adapter.CollectPlasticLifeAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.DynamicManageEvent;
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
public class PlasticCollectFragment extends BaseLazyFragment {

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
    /**
     * Given to the adapter in initAdapter; getDate and tv_delete change it in place and then call
     * notifyDataSetChanged.
     */
    List<PlasticsListModel> models = new ArrayList<>();
    private CollectPlasticLifeAdapter adapter;

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initCheckBox();
        // Delete begins disabled; onCheckedEvent enables it when an item is ticked.
        tv_delete.setClickable(false);
        // The adapter must exist before the first getDate or select-all change, since both use it.
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing select-all calls adapter.cbAllSel(false) through the listener only when
                // the box was ticked.
                cb_all_sel.setChecked(false);
                // Page 1 tells getDate's Success to clear models first, so a refresh replaces the
                // list.
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A failed load steps pageIndex back, so that page is asked for again next time.
                pageIndex++;
                getDate();
            }
        });
        // Loads with the current pageIndex at once, without waiting for a pull.
        getDate();
    }

    @Click
    void tv_delete(){
        // Non-empty list: models is refilled with the adapter's unticked items, and each ticked
        // item gets a delete request. Empty list: the button is dimmed and disabled. Select-all is
        // cleared either way.
        if(models.size()!=0){
            models.clear();
            for(PlasticsListModel model:adapter.getList()){
                if(!model.isDel()){
                    models.add(model);
                }else{
                    // Sends one request for each ticked item, with the id as a string.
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
        // Removes one collected plastics entry through plasticCollect behind a loading dialog.
        // Both outcomes hide the dialog.
        APIManager.getInstance().plasticCollect(getContext(), id, new APIManager.APIManagerInterface.common_object() {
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
     * 塑料收藏列表
     * */
    private void getDate(){
        showDialogLoading();
        // Success and Failure both stop both animations, since either gesture may have led here.
        APIManager.getInstance().plasticCollectList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                if(pageIndex==1){
                    models.clear();
                }
                // Appends the page. For example, after pages 1 and 2 load, models holds both in
                // order.
                models.addAll(list);
                adapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Reverses the load-more increment. For example, a failed page 4 returns pageIndex
                // to 3. Page 1 stays at 1.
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
        adapter = new CollectPlasticLifeAdapter(getContext(),models,R.layout.item_plastics_life);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicManageEvent event){
        // pos 1 is this list; pos 0 and 2 belong to the question and discount-buy fragments.
        if(event.pos==1){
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
        List<PlasticsListModel> mList = new ArrayList<>();
        // Copies the event's list into a typed list so each element is read as a
        // PlasticsListModel.
        mList.addAll(event.models);
        // Ends at the first item with isDel true, leaving delete enabled. If there is none, the
        // last pass leaves it dimmed. For example, [false, false] dims it twice. An empty list
        // changes nothing.
        for(PlasticsListModel m:mList){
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
        // Hides any loading dialog left over when the fragment resumes.
        hideProgressDialog();
    }
}
