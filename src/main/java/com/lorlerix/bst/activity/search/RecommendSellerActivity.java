/*
 * Lists sellers recommended for the product model passed in as an extra, paged with
 * pull-to-refresh and load-more, and lets the user phone a seller. A CloseImageEvent carrying a
 * row position makes onEvent store that seller's number in phone and open the call dialog.
 * Confirming calls at once or, on API 23 and up without the permission, asks for CALL_PHONE first;
 * the permission result then places the call with the same stored number. The activity joins the
 * event bus in init and leaves it in onDestroy.
 */
package com.lorlerix.bst.activity.search;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.RecommendSellerAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.model.BannerModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.model.SellerModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EActivity(R.layout.activity_top_list)
public class RecommendSellerActivity extends BaseActivity {
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_title;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @Extra
    DiscountsBuyModel discountsBuyModel;

    List<SellerModel> sellerModels = new ArrayList<>();
    private RecommendSellerAdapter adapter;
    /**
     * Set by onEvent before the dialog opens, then read both by the call button and later by
     * doNext after the permission prompt, so it must still hold the chosen number in between.
     */
    private String phone;
    /**
     * Request code that links requestPermissions here to the check in doNext.
     */
    private static final int CALL_CODE = 1;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("推荐卖家");
        initData();
        // Events are only delivered once this registration has run.
        EventBusUtil.register(this);
    }

    void initData() {
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                getData();
            }
        });
        // The list and adapter are set up before the first request so the callback finds the
        // adapter ready.
        initList();
        getData();
    }

    private void initList() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendSellerAdapter(this, sellerModels, R.layout.item_recommend_seller);
        recycler.setAdapter(adapter);
    }

    void getData() {
        showDialogLoading();
        APIManager.getInstance().recommend_seller(this, discountsBuyModel, pageIndex, new
                APIManager.APIManagerInterface.common_list<BannerModel>() {
                    @Override
                    public void Success(Context context, List list) {
                        hideProgressDialog();
                        // Page 1 replaces the sellers and later pages append, as in the products
                        // list.
                        if (pageIndex == 1) sellerModels.clear();
                        sellerModels.addAll(list);
                        adapter.notifyDataSetChanged();
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                    }

                    @Override
                    public void Failure(Context context, JSONObject jsonObject) {
                        hideProgressDialog();
                        // Rolls back a failed load-more so the next attempt asks for the same page
                        // again; pageIndex never drops below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                    }
                });
    }

    void setDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because an AlertDialog builds its window content when
        // shown; the custom layout set afterwards replaces it, and the view lookups must follow
        // that.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.play_phone);
        TextView cancel = window.findViewById(R.id.tv_cancel);
        TextView qqBn = window.findViewById(R.id.tv_play);
        TextView tv_num = window.findViewById(R.id.tv_num);
        tv_num.setText(phone);

        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // On API 23 and up without the permission, this only asks for it and returns; the
                // call then waits for doNext. Below 23 it calls straight away.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(RecommendSellerActivity.this,
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                        shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                    } else {
                        callPhone(phone);
                    }
                } else {
                    callPhone(phone);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CALL_CODE) {
            // An empty result array (a cancelled prompt) or a denial does nothing, so the user
            // must tap call again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseImageEvent event) {
        // event.pos indexes sellerModels, so it must be a position within the currently loaded
        // list.
        phone = sellerModels.get(event.pos).getTelphone();
        setDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the event bus so no events reach this finished activity.
        EventBusUtil.unregister(this);
    }

    @Click
    void iv_back() {
        finish();
    }
}
