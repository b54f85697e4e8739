/*
 * Shows a paged list of sample records from one of two server lists, chosen by the "type"
 * argument: 0 uses toMyApplySampleList and any other value uses myApplySampleList. Pull-to-refresh
 * resets pageIndex to 1 and load-more increments it. Each fetch callback writes into the shared
 * sampleModels list, which the adapter displays, and then notifies the adapter. Delete requests
 * arrive as DeleteSamleEvent on the event bus, and a matching one opens a confirmation dialog
 * whose OK button calls the delete API. The fragment registers with the bus on first visibility
 * and unregisters in onDestroyView.
 */
package com.lorlerix.bst.fragment.mine;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SampleAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.DeleteSamleEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.SampleModel;
import com.lorlerix.common.util.EventBusUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EFragment(R.layout.recycler_view)
public class SampleRecordFragment extends BaseLazyFragment {
    /**
     * Read once from the arguments; it picks the endpoint, is handed to the adapter, and filters
     * incoming delete events.
     */
    int type;
    /**
     * The adapter is built over this same list, so clearing, appending or removing here changes
     * what is shown once notifyDataSetChanged runs.
     */
    List<SampleModel> sampleModels = new ArrayList<>();
    private SampleAdapter adapter;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        // Bundle.getInt returns 0 for a missing key, so an absent "type" behaves like type 0.
        type = getArguments().getInt("type");

        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                if (type == 0) {
                    getToMyData();
                } else {
                    getMyData();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advances the page before the request; a failed load-more is rolled back, so
                // the next load-more asks for that page again.
                pageIndex++;
                if (type == 0) {
                    getToMyData();
                } else {
                    getMyData();
                }
            }
        });

        // Starts the first load with the pageIndex the base class currently holds.
        if (type == 0) {
            getToMyData();
        } else {
            getMyData();
        }

        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The type passed here is the same value used to pick the endpoint, so rows and data
        // source stay in step.
        adapter = new SampleAdapter(getContext(), sampleModels, R.layout.item_sample, type);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int i) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, final int i) {
                return false;
            }
        });
    }

    private void getMyData() {
        showDialogLoading();
        APIManager.getInstance().myApplySampleList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list<SampleModel>() {
            @Override
            public void Success(Context context, List<SampleModel> list) {
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                // Page 1 replaces the list and later pages append. For example, a refresh clears
                // the list and loads page 1, and a load-more then appends page 2.
                if (pageIndex == 1) {
                    sampleModels.clear();
                }
                sampleModels.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
                // Undoes the load-more increment, so a failed page 3 sets pageIndex back to 2 and
                // the next load-more asks for page 3 again. Page 1 is never taken below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Uses the same paging and list handling as getMyData, but against the other endpoint.
     */
    private void getToMyData() {
        showDialogLoading();
        APIManager.getInstance().toMyApplySampleList(getContext(), pageIndex, new APIManager.APIManagerInterface.common_list<SampleModel>() {
            @Override
            public void Success(Context context, List<SampleModel> list) {
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                if (pageIndex == 1) {
                    sampleModels.clear();
                }
                sampleModels.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteSamleEvent deleteSamleEvent) {
        // Several instances with different types can be registered at once, so only the instance
        // whose type matches reacts.
        if (deleteSamleEvent.type == type) {
            setDialog(deleteSamleEvent);
        }
    }

    void setDialog(final DeleteSamleEvent event) {
        // The window's content is replaced after show() with the custom layout, and the buttons
        // and texts are then looked up from that layout.
        final AlertDialog  alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        TextView textView = (TextView) window.findViewById(R.id.textView55);
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("删除样品");
        textView.setText("确认删除样品吗");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlackLoading();
                // The dialog closes at once while the request runs, and the loading indicator is
                // hidden by the delete callback.
                deleteSample(event);
                alertDialog.dismiss();
            }
        });
    }

    void deleteSample(final DeleteSamleEvent event) {
        APIManager.getInstance().deleteSample(getContext(), event.sampleModel.getApplyId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                // Removes by the position carried in the event rather than by matching the model,
                // so the index must still point at the same row.
                sampleModels.remove(event.pos);
                adapter.notifyDataSetChanged();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onFirstUserVisible.
        EventBusUtil.unregister(this);
    }
}
