/*
 * Shows a paged list of question-and-answer entries for the user whose id arrives in the fragment
 * arguments under "userId". On first becoming visible it builds the list, fetches page 1 through
 * APIManager.myAskList, and hooks pull-to-refresh, which resets the inherited pageIndex to 1 and
 * fetches again. A scroll listener asks for the next page when the last row is on screen, guarded
 * by isLoading. The request callbacks fill the models list, then close the loading dialog and the
 * refresh indicator.
 */
package com.lorlerix.bst.fragment.mine.dynamic;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.QuestionAnswersAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.QAndAModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 描述：我的问一问
 */
@EFragment(R.layout.swipe_list_view)
public class MyAskFragment extends BaseLazyFragment {

    /**
     * Bound by AndroidAnnotations to the view of this id in swipe_list_view; it stays null until
     * views are injected.
     */
    @ViewById
    SwipeRefreshLayout swipeRefreshView;
    @ViewById
    RecyclerView recycler;

    /**
     * Passed to the adapter in initList and filled in place by Success, which then calls
     * notifyDataSetChanged.
     */
    List<QAndAModel> models = new ArrayList<>();//问答列表
    private QuestionAnswersAdapter mAdapter;//问答列表
    private LinearLayoutManager layoutManager;
    /**
     * Set only by a scroll-triggered page load; the first load and pull-to-refresh never set it.
     */
    public boolean isLoading;//是否加载
    private String userId;

    @Override
    public void onFirstUserVisible() {
        // Needs arguments holding "userId"; the value is read once and sent with every page
        // request.
        userId = getArguments().getString("userId");
        initData();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes Success clear the old rows instead of appending to
                // them.
                pageIndex = 1;
                //下拉时刷新操作
                swipeRefreshView.setRefreshing(true);
                getData();
            }
        });
    }

    /**
     * 描述：加载数据
     */
    void initData() {
        // initList must run first because the Success callback uses mAdapter, which initList
        // creates.
        initList();//初始化数据
        getData();//获取数据
    }

    /**
     * 描述：初始化数据
     */
    private void initList() {
        //初始化View
        mAdapter = new QuestionAnswersAdapter(getContext(), models, R.layout.item_question_answers, 1);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        //recycler滚动
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name this holds the index of the last visible row, and adding one
                // turns it into a count. With 10 items and row 9 showing it gives 10, which equals
                // getItemCount. With no rows the layout manager returns -1, giving 0, which also
                // matches an empty adapter.
                int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                int lastVisibleItem = visibleItemCount + 1;
                if (lastVisibleItem == mAdapter.getItemCount()) {
                    //还有数据，获取更多
                    boolean isRefreshing = swipeRefreshView.isRefreshing();
                    // While a pull-to-refresh is running, no next page is requested on top of the
                    // refresh's page 1.
                    if (isRefreshing) {
                        mAdapter.notifyItemRemoved(mAdapter.getItemCount());
                        return;
                    }
                    // isLoading is set before the request and cleared when it finishes. Further
                    // scroll events at the bottom therefore don't request the same page again.
                    if (!isLoading) {
                        // An upward scroll that still shows the last row does not load; a dy of
                        // zero or more does.
                        if (dy < 0) {
                            return;
                        } else {
                            // The flag and the page are set before the request so that Failure can
                            // tell a scroll load apart and undo the increment.
                            isLoading = true;
                            pageIndex++;
                            getData();
                        }
                    }
                }
            }
        });
    }

    /**
     * 描述：网络请求
     */
    private void getData() {
        showDialogLoading();
        APIManager.getInstance().myAskList(getContext(), userId, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List response) {
                // Page 1 replaces the rows and later pages append: 10 items on page 1 give 10
                // rows, and 10 more on page 2 make 20. The raw List is appended unchecked, so its
                // elements must be QAndAModel.
                if (pageIndex == 1) models.clear();
                models.addAll(response);
                mAdapter.notifyDataSetChanged();
                hideProgressDialog();//取消等待框
                //取消刷新状态
                swipeRefreshView.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                swipeRefreshView.setRefreshing(false);
                // Only a failed scroll load rolls back. A failure on page 3 returns pageIndex to
                // 2, so the next bottom scroll asks for page 3 again. A failed first load or
                // refresh leaves pageIndex at 1.
                if (isLoading) {
                    pageIndex--;
                    isLoading = false;
                }
            }
        });
    }
}
