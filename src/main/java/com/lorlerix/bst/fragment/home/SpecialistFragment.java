/*
 * Shows a paged expert list filtered by the integer type from the fragment arguments. On first
 * visibility it binds a SpecialistAdapter to expertModels and makes a row tap open either the
 * login screen or the expert detail. It then hooks refresh and load-more to getData and loads page
 * one. getData passes key, type and pageIndex to exper_list. A success replaces or extends
 * expertModels and a failure steps pageIndex back, each ending both refresh indicators.
 */
package com.lorlerix.bst.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.specialist.SpecialistDetailActivity_;
import com.lorlerix.bst.adapter.SpecialistAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.list)
public class SpecialistFragment extends BaseLazyFragment {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    ListView list_view;

    private SpecialistAdapter adapter;
    List<ExpertModel> expertModels = new ArrayList<>();
    int type;
    /**
     * Not assigned anywhere in this class, so every exper_list call receives null for it.
     */
    String key;

    @Override
    public void onFirstUserVisible() {
        // Bundle.getInt yields 0 when the argument is missing, so a fragment created without
        // "type" requests type 0.
        type = getArguments().getInt("type");
        adapter = new SpecialistAdapter(getContext(), expertModels, R.layout.item_specialist,0);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {//专家详情
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PrefsUtil.getUserId(getContext()).equals("")){//如果用户未登录则跳转到登录页
                    PasswordLoginActivity_.intent(getContext()).start();
                }else {
                    // position indexes expertModels, the same list the adapter displays, so the
                    // tapped row's id is read straight from it.
                    SpecialistDetailActivity_.intent(getContext()).id(expertModels.get(position).getId()).start();
                }
            }
        });
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1, while load-more moves to the next page before
                // getData reads pageIndex.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                ++pageIndex;
                getData();
            }
        });
        getData();
    }

    /**
     * 获取专家列表
     */
    private void getData() {
        showDialogLoading();
        APIManager.getInstance().exper_list(getContext(), key, type, pageIndex, new APIManager.APIManagerInterface.common_list<ExpertModel>() {

            @Override
            public void Failure(Context context, JSONObject data) {
                hideProgressDialog();
                // Keeps a failed load-more retryable: a failure on page 2 resets pageIndex to 1,
                // so the next pull-up asks for page 2 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Success(Context context, List<ExpertModel> list) {
                hideProgressDialog();
                // A page-1 result replaces the experts shown; later pages are appended.
                if (pageIndex == 1) {
                    expertModels.clear();
                }
                expertModels.addAll(list);
                adapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }
}
