/*
 * Lets the user pick products from their own product list to send back to the calling screen. The
 * list is fetched in one request and loses any product whose id matches one in the
 * "PRODUCT_DELETE" extra, so products the caller passed in are not offered again. A select-all
 * checkbox drives the adapter's selection, and tv_add returns the adapter's list as "PRODUCT" with
 * result code 2221.
 */
package com.lorlerix.bst.activity.home.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SelectProductAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_select_product)
public class SelectProductActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    CheckBox cb_all_sel;
    /**
     * A copy-on-write list is used because getDate removes items while looping over it; its
     * iterators walk a snapshot, so the removals cannot throw a ConcurrentModificationException.
     */
    List<SendSupplyModel> models = new CopyOnWriteArrayList<>();
    List<SendSupplyModel> deleteModels = new ArrayList<>();
    @ViewById
    RecyclerView recycler;
    @ViewById
    RelativeLayout ll_bottom;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    private SelectProductAdapter adapter;
    @ViewById
    TextView tv_add;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("添加产品");
        initCheckBox();
        initAdapter();
        // Read here, before the first getDate call, because the filter in the response handler
        // uses this list; a null extra means nothing is filtered out.
        deleteModels = getIntent().getParcelableArrayListExtra("PRODUCT_DELETE");
        initRefresh(layout_refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // A refresh fetches the whole list again, and the response handler clears it
                // before refilling.
                pageIndex = 1;
                getDate();
            }
        });
        getDate();

    }

    @Click
    void tv_add() {
        Intent intent = new Intent();
        // The cast requires adapter.getList() to return an ArrayList of Parcelable items, or it
        // throws ClassCastException.
        intent.putParcelableArrayListExtra("PRODUCT", (ArrayList<? extends Parcelable>) adapter.getList());
        // The caller has to check for result code 2221 to pick up the "PRODUCT" list.
        setResult(2221, intent);
        finish();
    }

    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().myProductList(this, 0, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Cleared first so a refresh replaces the list, then filtered against deleteModels
                // before the adapter is told about it.
                models.clear();
                models.addAll(list);
                if (deleteModels != null) {
                    for (SendSupplyModel model : deleteModels) {
                        // Every matching id is removed, so duplicate entries of an already chosen
                        // product all disappear.
                        for (SendSupplyModel modelss : models) {
                            if (modelss.getId().equals(model.getId())) {
                                models.remove(modelss);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject obj) {
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }


    private void initCheckBox() {
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter applies the checkbox state to its items, checking or unchecking all
                // of them.
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectProductAdapter(this, models, R.layout.item_my_select_product);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Click
    void iv_back() {
        this.finish();
    }
}
