/*
 * Loads a server list of recommended experts into a RecyclerView and opens the chosen expert's
 * detail page. The adapter and setZjtj share one list: setZjtj replaces its contents in place and
 * notifies the adapter. When no user id is stored, a tap goes to the password login screen
 * instead.
 */
package com.lorlerix.bst.activity.home.specialist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.adapter.ExpertRecommendAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ExpertRecommendModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_no_page_list)
public class ExpertRecommendActivity extends BaseActivity {

    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_title;

    private ExpertRecommendAdapter adapter;
    /**
     * Handed to the adapter by reference, so it is refilled in place and never reassigned.
     */
    List<ExpertRecommendModel> models = new ArrayList<>();

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("专家推荐");
        // The adapter must exist before the request, because Success calls notifyDataSetChanged on
        // it.
        initAdapter();
        setZjtj();
    }

    private void initAdapter() {
        adapter = new ExpertRecommendAdapter(this, models, R.layout.item_recommend_expert);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // An empty stored user id counts as logged out. position indexes models directly
                // because the adapter was built on the same list.
                if (PrefsUtil.getUserId(ExpertRecommendActivity.this).equals("")) {
                    PasswordLoginActivity_.intent(ExpertRecommendActivity.this).start();
                } else {
                    SpecialistDetailActivity_.intent(ExpertRecommendActivity.this).id(models.get(position).getId()).start();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * 专家推荐
     */
    private void setZjtj() {
        APIManager.getInstance().expertRecommend(ExpertRecommendActivity.this, new APIManager.APIManagerInterface.common_list<ExpertRecommendModel>() {
            @Override
            public void Success(Context context, List<ExpertRecommendModel> list) {
                // Clear then addAll replaces the whole list; on Failure it keeps its old contents,
                // empty on the first load.
                models.clear();
                models.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {

            }
        });
    }

    /**
     * Bound by method name to the view with id iv_back.
     */
    @Click
    void iv_back() {
        finish();
    }
}
