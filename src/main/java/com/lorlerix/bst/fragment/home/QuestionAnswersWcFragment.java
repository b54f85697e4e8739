/*
 * Shows a paged, filterable list of question-and-answer entries for ask type 0, loaded through
 * APIManager.getAskList with a search key and three filter choices. The first time the page
 * becomes visible, it subscribes to the event bus, reads the key from its arguments, wires
 * pull-to-refresh and load-more, and requests page 1. Tapping a header opens a
 * QuestionAndAnswersPop for one filter. The choice comes back as a FiltrateEvent, which updates
 * that filter and reloads from page 1, as a SearchEvent does with a new key. Each response either
 * replaces models (page 1) or is appended to it, and the adapter is then notified.
 */
package com.lorlerix.bst.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.QuestionAnswersAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.FiltrateEvent;
import com.lorlerix.bst.event.SearchEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.QAndAModel;
import com.lorlerix.bst.view.QuestionAndAnswersPop;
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

@EFragment(R.layout.fragment_question_answers)
public class QuestionAnswersWcFragment extends BaseLazyFragment {
    public static final int ALL_RESULT = -1;//全部
    /**
     * Ask type of this page. It is sent with every request and to the adapter, and compared with
     * FiltrateEvent.askType so that only the matching page reacts to a filter choice.
     */
    private int position = 0;

    /**
     * Filter choices for type, state and rank, each stored as the popup's selectPos minus one,
     * starting at -1 (popup index 0). Example: picking selectPos 3 stores 2, and reopening the
     * popup passes 2 + 1 = 3 back.
     */
    int selected1 = -1;
    int selected2 = -1;
    int selected3 = -1;

    /**
     * Rows shown by the adapter; getData clears this list for page 1 and appends to it for later
     * pages.
     */
    List<QAndAModel> models = new ArrayList<>();
    @ViewById
    RecyclerView recycler;

    @ViewById
    ImageView iv_1;
    @ViewById
    ImageView iv_2;
    @ViewById
    ImageView iv_3;

    @ViewById
    TextView tv_type;
    @ViewById
    TextView tv_state;
    @ViewById
    TextView tv_rank;

    @ViewById
    TwinklingRefreshLayout layout_refresh;

    private String key;

    /**
     * Registration and the first load happen here, so events posted before the page is first seen
     * do not reach it. getArguments() is used without a null check, so the fragment must be
     * created with arguments.
     */
    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        key = getArguments().getString("key");
        initView();
    }

    private QuestionAnswersAdapter mAdapter;

    private void initList() {
        // The list is vertical and does not dispatch nested scrolls. The adapter gets the models
        // list that getData fills, plus the ask type.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        mAdapter = new QuestionAnswersAdapter(getContext(), models, R.layout.item_question_answers, position);
        recycler.setAdapter(mAdapter);
    }


    /**
     * Requests the page held in the inherited pageIndex with the current key, ask type and three
     * filters; the loading dialog stays up until one of the callbacks runs.
     */
    void getData() {
        showDialogLoading();
        APIManager.getInstance().getAskList(getContext(), key, position, selected1, selected2, selected3, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                // Page 1 replaces the rows; any later page is appended. Example: after load-more
                // raises pageIndex to 2, the response is added below the rows of page 1.
                if (pageIndex == 1) {
                    models.clear();
                }
                models.addAll(list);
                mAdapter.notifyDataSetChanged();
                hideProgressDialog();
                // Both finish calls run because the callback cannot tell whether a pull-to-refresh
                // or a load-more started this request.
                layout_refresh.finishRefreshing();
                layout_refresh.finishLoadmore();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // Page 1 is never lowered to 0; only a failed later page is stepped back.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                hideProgressDialog();
                layout_refresh.finishRefreshing();
                layout_refresh.finishLoadmore();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onFirstUserVisible so the bus stops delivering to this
        // fragment.
        EventBusUtil.unregister(this);
    }

    private void initView() {
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh starts again at page 1, so a successful reply replaces the whole
                // list.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // pageIndex is advanced before the request and is rolled back in Failure if it fails.
                pageIndex++;
                getData();
            }
        });
        getData();
        initList();
    }

    /**
     * Returns all three header icons and labels to their unselected look. It runs before one
     * header is highlighted and again when that header's popup closes.
     */
    void reset() {
        iv_1.setImageResource(R.mipmap.qa_unselected);
        iv_2.setImageResource(R.mipmap.qa_unselected);
        iv_3.setImageResource(R.mipmap.qa_unselected);

        tv_type.setTextColor(Color.parseColor("#666666"));
        tv_state.setTextColor(Color.parseColor("#666666"));
        tv_rank.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Highlights the type header and opens filter kind 1 below the tapped view, passing selected1
     * + 1. The chosen value arrives later as a FiltrateEvent; closing the popup only restores the
     * headers.
     */
    @Click
    void ll_1(View v) {
        reset();
        iv_1.setImageResource(R.mipmap.xia);
        tv_type.setTextColor(Color.parseColor("#447bce"));
        QuestionAndAnswersPop popupWindow = new QuestionAndAnswersPop(getContext(), mInflater
                .inflate(R.layout.pop_filtrate, null), 1, position, selected1 + 1);

        popupWindow.showAsDropDown(v);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reset();
            }
        });
    }

    @Click
    void ll_2(View v) {
        reset();
        iv_2.setImageResource(R.mipmap.xia);
        tv_state.setTextColor(Color.parseColor("#447bce"));
        QuestionAndAnswersPop popupWindow = new QuestionAndAnswersPop(getContext(), mInflater
                .inflate(R.layout.pop_filtrate, null), 2, position, selected2 + 1);
        popupWindow.showAsDropDown(v);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reset();
            }
        });
    }

    @Click
    void ll_3(View v) {
        reset();
        iv_3.setImageResource(R.mipmap.xia);
        tv_rank.setTextColor(Color.parseColor("#447bce"));
        QuestionAndAnswersPop popupWindow = new QuestionAndAnswersPop(getContext(), mInflater
                .inflate(R.layout.pop_filtrate, null), 3, position, selected3 + 1);
        popupWindow.showAsDropDown(v);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reset();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        key = event.key;
        pageIndex = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FiltrateEvent fragmentMessage) {
        // Events for another ask type are ignored. For a match, type selects which filter and
        // label change, and the page reloads from 1 even when type is none of 1, 2 or 3.
        if (position == fragmentMessage.askType) {
            if (fragmentMessage.type == 1) {
                selected1 = fragmentMessage.selectPos - 1;
                tv_type.setText(fragmentMessage.name);
            }
            if (fragmentMessage.type == 2) {
                selected2 = fragmentMessage.selectPos - 1;
                tv_state.setText(fragmentMessage.name);
            }
            if (fragmentMessage.type == 3) {
                selected3 = fragmentMessage.selectPos - 1;
                tv_rank.setText(fragmentMessage.name);
            }
            pageIndex = 1;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgressDialog();
    }
}
