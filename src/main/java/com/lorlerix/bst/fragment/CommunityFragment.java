/*
 * Shows the friend list in a RecyclerView with a suspension decoration for group titles and a side
 * IndexBar, and reloads it from the server whenever the fragment becomes visible again. On first
 * visibility it sizes a status-bar spacer, then wires the adapter, the decoration and the IndexBar
 * to the one mDatas list before fetching friends. Each fetch refills mDatas in place and pushes it
 * to the adapter, index bar and decoration, so all three read the same list. Tapping the search
 * row opens the friend query screen with the current list.
 */
package com.lorlerix.bst.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.friends.QueryFriendsActivity_;
import com.lorlerix.bst.adapter.FriendsAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.FriendsModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.DividerItemDecoration;
import com.lorlerix.bst.utils.PrefsUtil;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_community)
public class CommunityFragment extends BaseLazyFragment{

    private static final String TAG = "zxt";
    @ViewById
    RecyclerView mRv;
    @ViewById
    TextView tv_search;
    @ViewById
    ImageView iv_search;
    @ViewById
    IndexBar mIndexBar;
    @ViewById
    TextView mTvSideBarHint;
    @ViewById
    View view;

    /**
     * Kept so the IndexBar can move the list through the same layout manager the RecyclerView
     * uses.
     */
    private LinearLayoutManager mManager;

    /*最上面的标题*/
    private static final String INDEX_STRING_TOP = "↑";

    /**
     * One list shared by the adapter, decoration and index bar; getFriends refills this object
     * rather than replacing it.
     */
    private List<FriendsModel> mDatas=new ArrayList<>();
    private SuspensionDecoration mDecoration;
    private FriendsAdapter mAdapter;

    @Override
    public void onFirstUserVisible() {

        initSearch();
        initView();
        getFriends();
    }

    /**
     * Runs on each later visibility and fetches the friend list again from the server.
     */
    @Override
    public void onUserVisible() {
        super.onUserInvisible();
        getFriends();
    }

    private void initView() {
        // 高度控制
        if (Build.VERSION.SDK_INT < 19) {
            // Before API 19 the spacer is removed from the layout entirely.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // The cast requires the spacer's parent to be a LinearLayout; its height comes from
            // the int preference StatusBarHeight.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearParams.height = PrefsUtil.getInt(getContext(), "StatusBarHeight");
            view.setLayoutParams(linearParams);
        }
        // The decoration receives the same mDatas reference, so its group titles follow later
        // refills.
        mDecoration = new SuspensionDecoration(getContext(), mDatas);
        // Title text size of 14 dp, converted to pixels for this screen's density.
        mDecoration.setTitleFontSize(DeviceUtil.dip2px(getContext(),14));
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getContext()));
        mAdapter=new FriendsAdapter(getContext(),mDatas);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration);
        // 1: 竖直列表的分割线
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        // Sharing mManager lets the bar move the list, and the hint view shows the pressed index
        // letter.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不使用真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        getFriends();
    }

    /**
     * 获取当前好友
     */
    void getFriends(){
        // The result comes back through the common_list callback; on failure nothing changes and
        // the previous list stays on screen.
        APIManager.getInstance().getFriends(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                // Clearing and then adding keeps the same list object, so the references handed
                // out in initView stay valid.
                mDatas.clear();
                mDatas.addAll(list);
                mAdapter.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();

                // The index bar is given the new data and redrawn; the decoration gets the same
                // list afterwards.
                mIndexBar.setmSourceDatas(mDatas)//设置数据
                        .invalidate();
                mDecoration.setmDatas(mDatas);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    @Click
    void rl_search() {
        // Passes the whole current list as a Serializable extra; the cast works because mDatas is
        // an ArrayList.
        QueryFriendsActivity_.intent(getContext()).extra("model", (Serializable) mDatas).start();
        // Plays the open animation for the new screen and no exit animation for this one.
        getActivity().overridePendingTransition(R.anim.activity_open, 0);
    }


    private void initSearch() {

    }

}
