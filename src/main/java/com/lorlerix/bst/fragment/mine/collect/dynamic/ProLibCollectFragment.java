/*
 * Shows the user's collected products as a paged list with pull-to-refresh, load-more and bulk
 * removal. The first time the fragment becomes visible it registers on the event bus, builds the
 * adapter over productsModels and starts a load; refresh and load-more both go through getDate
 * with the inherited pageIndex. Bus events switch manage mode for this tab and report which rows
 * are flagged, and that decides whether the delete button is enabled. A delete click then trims
 * the list and sends one removal request per flagged row, and each change to the shared list is
 * followed by notifyDataSetChanged.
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
import com.lorlerix.bst.adapter.CollectProductAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.DynamicManageEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.ProductsModel;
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
public class ProLibCollectFragment extends BaseLazyFragment {

    @ViewById
    CheckBox cb_all_sel;

    @ViewById
    TextView tv_delete;

    private CollectProductAdapter adapter;

    @ViewById
    TwinklingRefreshLayout layout_refresh;

    @ViewById
    RecyclerView recycler;

    @ViewById
    RelativeLayout ll_bottom;

    /**
     * Backing list handed to the adapter in initAdapter; getDate replaces it on page 1 and appends
     * to it on later pages, and tv_delete rebuilds it.
     */
    List<ProductsModel> productsModels = new ArrayList<>();

    @Override
    public void onFirstUserVisible() {
        // Registered here and unregistered in onDestroy, so both subscriber methods only receive
        // events after the fragment first becomes visible.
        EventBusUtil.register(this);
        initCheckBox();
        // The delete button starts disabled; onCheckedEvent enables it once any row is flagged.
        tv_delete.setClickable(false);
        initAdapter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Unchecking select-all goes through the listener set in initCheckBox, which
                // passes false to adapter.cbAllSel before page 1 reloads.
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page number is advanced before the request and is rolled back on
                // failure.
                pageIndex++;
                getDate();
            }
        });

        getDate();
    }

    @Click
    void tv_delete() {
        // With an empty list there is nothing to remove, so the button is only greyed out and
        // disabled again.
        if (productsModels.size() != 0) {
            // Keeps in productsModels the adapter's rows whose isDel is false and sends a separate
            // removal request for each flagged row; flagged rows leave the list at once, before
            // any server reply.
            productsModels.clear();
            for (ProductsModel model : adapter.getList()) {
                if (!model.isDel()) {
                    productsModels.add(model);
                } else {
                    toDelCollect(model.getId());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // Runs on both branches, so select-all is reset after every click.
        cb_all_sel.setChecked(false);
    }

    /**
     * Removes one collected product by id; with three flagged rows, tv_delete starts three
     * requests and each one shows and hides the loading dialog on its own.
     */
    void toDelCollect(String id) {
        showDialogLoading();
        APIManager.getInstance().productCollect(getContext(), id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // The list was already trimmed in tv_delete, so success only redraws.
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
     * Loads page pageIndex into productsModels: page 1 replaces the contents, any later page is
     * appended.
     */
    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().productCollectList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Example: a refresh sets pageIndex to 1, so the old rows are dropped; a load-more
                // from page 2 asks for page 3 and adds its rows after the existing ones.
                if (pageIndex == 1) {
                    productsModels.clear();
                }
                productsModels.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the load, on success and on
                // failure.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Undoes the load-more increment and never lowers page 1. Example: load-more moves
                // 2 to 3, the request fails, and pageIndex returns to 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * The adapter field is read when the box changes, not when the listener is set, so this works
     * even though initAdapter runs afterwards.
     */
    private void initCheckBox() {
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.cbAllSel(isChecked);
            }
        });
    }

    /**
     * Vertical list bound to productsModels, one item_collect_product row per entry.
     */
    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CollectProductAdapter(getContext(), productsModels, R.layout.item_collect_product);
        recycler.setAdapter(adapter);
    }

    /**
     * Handles manage mode for this tab only, picked out by pos 3. The adapter shows or hides the
     * row checkboxes from isManage, while the bottom bar is hidden when isManage is true and shown
     * when it is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicManageEvent event) {
        if (event.pos == 3) {
            adapter.cbVisibility(event.isManage);
            if (event.isManage) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enables delete if any reported row has isDel set, and disables it otherwise; the type field
     * is not checked here. An empty list changes nothing. Example: flags false, true: the first
     * row greys the button, the second enables it and returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedEvent(isCheckedEvent event) {
        // Copies event.models into a typed list so the loop can read ProductsModel items.
        List<ProductsModel> mList = new ArrayList<>();
        mList.addAll(event.models);
        for (ProductsModel model : mList) {
            if (model.isDel()) {
                tv_delete.setTextColor(getResources().getColor(R.color.white));
                tv_delete.setClickable(true);
                return;
            } else {
                tv_delete.setTextColor(getResources().getColor(R.color.white_40));
                tv_delete.setClickable(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters after the base teardown, so the bus stops delivering events to the destroyed
        // fragment.
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
