/*
 * Lists the user's fans with pull-to-refresh and paged load-more, and lets each row follow or
 * unfollow that fan. getData requests the page held in the inherited pageIndex, replacing the list
 * on page 1 and appending otherwise. Row actions arrive as FansEvents on the main thread; type 1
 * events are handled here and the result is written into the row's isFollow. The activity
 * registers with the event bus in init, again in onResume if needed, and unregisters in onDestroy.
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
public class MyFansActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    private FansAdapter mAdapter;
    /**
     * Backing list passed to FansAdapter; each change here is followed by notifyDataSetChanged.
     */
    List<FansModel> models=new ArrayList<>();
    @AfterViews
    void init(){
        // Registered before the first load so row events from the first page are received.
        EventBusUtil.register(this);
        hideState();
        initList();
        tv_title.setText("我的粉丝");
        initData();
    }

    void initData(){
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh restarts at page 1, which makes the success handler clear the
                // list before adding.
                pageIndex=1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more advances the page before the request; a failed load steps it back so
                // the same page is requested on the next try.
                pageIndex+=1;
                getData();
            }
        });

        getData();

    }
    private void initList() {
        mAdapter = new FansAdapter(this,models,R.layout.item_my_fans,1);
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);
    }
    private void getData(){

        showDialogLoading();
        APIManager.getInstance().fansList(MyFansActivity.this,pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List model) {
                mProgressDialog.hide();
                // Page 1 replaces the list and later pages append, so after a refresh and two
                // load-mores it holds pages 1, 2 and 3 in order.
                if (pageIndex==1) models.clear();
                models.addAll(model);
                mAdapter.notifyDataSetChanged();

                hideProgressDialog();
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left running.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
                // Undoes the load-more increment: a failed request for page 3 sets pageIndex back
                // to 2, while a failed page 1 stays at 1.
                if (pageIndex>1) pageIndex-=1;

                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FansEvent event) {
        // Only type 1 events are acted on; isFollow "0" leads to a follow and any other value to
        // an unfollow.
        if (event.type==1){
            if (event.isFollow.equals("0")){
                //关注
                toFollow(event.pos);
            }else {
                //取消关注
                deleteFollow(event.pos);

            }
        }
    }
    /**
     * Unfollowing keeps the row and only sets its isFollow to "0"; pos is read again in the
     * callback, so it must still index the same row when the response arrives.
     */
    void deleteFollow(int pos){
        showDialogLoading();
        APIManager.getInstance().deleteFollow(this,models.get(pos).getFansId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                mProgressDialog.hide();
                models.get(pos).setIsFollow("0");
                mAdapter.notifyDataSetChanged();

            }
            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
            }
        });
    }
    void toFollow(int pos){
        showDialogLoading();
        // Sends the fan's id from getFansId; on success the row's isFollow becomes "1", so the
        // next event for that row unfollows.
        APIManager.getInstance().toFollow(this,models.get(pos).getFansId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                models.get(pos).setIsFollow("1");
                mAdapter.notifyDataSetChanged();

            }
            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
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
        // Registers only when not already registered, so the first resume after init does not add
        // a second registration.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Click
    void iv_back(){
        finish();
    }
}
