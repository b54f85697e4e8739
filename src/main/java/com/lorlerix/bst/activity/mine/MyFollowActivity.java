/*
 * Lists the accounts the user follows with the same paging scheme as the fans list: refresh sets
 * pageIndex to 1 and clears the list on success, load-more increments it, and a failure steps it
 * back. Row events arrive as FansEvents on the main thread; only type 0 is handled, and it
 * unfollows that row's account. The activity registers with the event bus in init and, if needed,
 * in onResume, and unregisters in onDestroy.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.FansAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.FansEvent;
import com.lorlerix.bst.model.FansModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EActivity(R.layout.activity_top_list)
public class MyFollowActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    private FansAdapter mAdapter;
    List<FansModel> models=new ArrayList<>();
    @AfterViews
    void init(){
        EventBusUtil.register(this);
        hideState();
        initList();
        tv_title.setText("我的关注");
        initData();
    }

    void initData(){
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1 so the success handler clears the old rows first.
                pageIndex=1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request; a failure steps pageIndex back.
                pageIndex+=1;
                getData();
            }
        });

        getData();

    }
    private void initList() {
        mAdapter = new FansAdapter(this,models,R.layout.item_my_fans,0);
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);
    }
    private void getData(){

        showDialogLoading();
        APIManager.getInstance().followList(MyFollowActivity.this,pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List model) {
                mProgressDialog.hide();
                // Page 1 clears before adding and later pages append.
                if (pageIndex==1) models.clear();
                models.addAll(model);
                mAdapter.notifyDataSetChanged();

                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
                // A failed request for page 4 resets pageIndex to 3, so the next load-more asks
                // for page 4 again; page 1 is never lowered.
                if (pageIndex>1) pageIndex-=1;

                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FansEvent event) {
        // There is no follow branch here; every type 0 event unfollows the row at event.pos.
        if (event.type==0){
            //取消关注
           deleteFollow(event.pos);
        }
    }

    /**
     * Sends getFollowId rather than getFansId, and on success removes the row, so later rows shift
     * down one index.
     */
    void deleteFollow(int pos){
        showDialogLoading();
        APIManager.getInstance().deleteFollow(this,models.get(pos).getFollowId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                mProgressDialog.hide();
                models.remove(pos);
                mAdapter.notifyDataSetChanged();

            }
            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skips registration when already registered, so the first resume after init does not
        // register twice.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }
    @Click
    void iv_back(){
        finish();
    }
}
