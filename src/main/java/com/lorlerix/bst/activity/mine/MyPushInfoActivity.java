/*
 * Lists either push messages or notifications for the user, chosen by the type extra: "1" selects
 * pushes, and any other value selects notifications. The same check picks the title, the loader
 * used for the first load, refresh and load-more, and the detail screen opened on tap; type is
 * also passed to MyPushAdapter. Both loaders share pageIndex and models under the same rule: page
 * 1 replaces the list and later pages append. type must be non-null, since equals is called on it
 * directly.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.CustomPurchaseDetailActivity_;
import com.lorlerix.bst.activity.home.gongqiu.CustomSupplyDetailActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsDetailActivity_;
import com.lorlerix.bst.activity.home.plasticstop.TopDetailActivity_;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersDetailActivity_;
import com.lorlerix.bst.adapter.MyPushAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.MyPushModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_list)
public class MyPushInfoActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * "1" means the push feed, and anything else the notification feed. It is read in init,
     * initAdapter and every refresh callback.
     */
    @Extra
    String type;


    /**
     * Shared by both loaders and the adapter; click handlers index into it with the adapter
     * position.
     */
    List<MyPushModel> models = new ArrayList<>();
    private MyPushAdapter adapter;

    @AfterViews
    void init() {
        if (type.equals("1")) {
            tv_title.setText("推送");
        } else {
            tv_title.setText("通知");
        }
        hideState();
        initAdapter();
        // Refresh resets to page 1 and load-more advances pageIndex before calling the loader that
        // matches type.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                if (type.equals("1")) {
                    getPushData();
                } else {
                    getNotificationData();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                ++pageIndex;
                if (type.equals("1")) {
                    getPushData();
                } else {
                    getNotificationData();
                }
            }
        });
        if (type.equals("1")) {
            getPushData();
        } else {
            getNotificationData();
        }
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPushAdapter(this, models, R.layout.item_my_push, type);
        recycler.setAdapter(adapter);
        // Routing depends first on the feed, then on the item's getType string, and passes
        // getRelationId as the id. Example: a notification item with type "2" opens
        // PlasticsDetailActivity_ with its relation id. A push item with type "3" opens
        // SampleRecordActivity_ with no id, and unmatched types do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                if (type.equals("1")) {
                    if (models.get(i).getType().equals("0")) {
                        SupplyDemandDetailActivity_.intent(MyPushInfoActivity.this).id(models.get(i).getRelationId()).start();
                    } else if (models.get(i).getType().equals("1")) {
                        QuestionsAnswersDetailActivity_.intent(MyPushInfoActivity.this).id(models.get(i).getRelationId()).start();
                    } else if (models.get(i).getType().equals("3")) {
                        SampleRecordActivity_.intent(MyPushInfoActivity.this).start();
                    }
                } else {
                    if (models.get(i).getType().equals("0")) {
                        TopDetailActivity_.intent(MyPushInfoActivity.this).id(models.get(i).getRelationId()).start();
                    } else if (models.get(i).getType().equals("1")) {
                        QuestionsAnswersDetailActivity_.intent(MyPushInfoActivity.this).id(models.get(i).getRelationId()).start();
                    } else if (models.get(i).getType().equals("2")) {
                        PlasticsDetailActivity_.intent(MyPushInfoActivity.this).id(models.get(i).getRelationId()).start();
                    } else if (models.get(i).getType().equals("3")) {
                        CustomSupplyDetailActivity_.intent(MyPushInfoActivity.this).id(models.get(i).getRelationId()).start();
                    } else if (models.get(i).getType().equals("4")) {
                        CustomPurchaseDetailActivity_.intent(MyPushInfoActivity.this).id(models.get(i).getRelationId()).start();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * Page 1 replaces the push list and later pages append. On failure the dialog is hidden,
     * the refresh layout is finished and pageIndex steps back.
     */
    private void getPushData() {
        showDialogLoading();
        APIManager.getInstance().getPushData(this, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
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
                hideProgressDialog();
                // Example: load-more sets pageIndex to 4; if that request fails, it drops back to
                // 3 so the next load-more retries page 4.
                if (pageIndex > 1) {
                    --pageIndex;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Same paging and rollback rules as getPushData, but reads from
     * APIManager.getNotificationData.
     */
    private void getNotificationData() {
        showDialogLoading();
        APIManager.getInstance().getNotificationData(this, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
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
                hideProgressDialog();
                if (pageIndex > 1) {
                    --pageIndex;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }
}
