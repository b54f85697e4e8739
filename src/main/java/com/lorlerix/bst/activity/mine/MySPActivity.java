/*
 * Hosts a four-tab pager of the user's supply and demand listings, with tabs built from titles
 * through MypSPageAdapter. tv_right toggles a manage flag and broadcasts it, with the selected tab
 * position, as a ManageEvent over EventBus.
 */
package com.lorlerix.bst.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.MypSPageAdapter;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_plastic)
public class MySPActivity extends BaseActivity {

    @ViewById
    TabLayout tab;
    @ViewById
    ViewPager viewPager;
    @ViewById
    TextView tv_title, tv_right;
    @ViewById
    ImageView iv_right;

    private MypSPageAdapter pageAdapter;
    /**
     * Order matters: the adapter receives these titles and the tab strip follows the pager, so
     * position 0 is the first title.
     */
    String[] titles = {"供应", "求购", "供应圈", "求购圈"};

    @AfterViews
    void init() {
        hideState();
        tv_right.setText("管理");
        tv_title.setText("我的供求");
        initTab();

    }

    private void initTab() {
        pageAdapter = new MypSPageAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pageAdapter);
        // A limit of 4 with four pages keeps every page alive, so switching tabs never recreates
        // one.
        viewPager.setOffscreenPageLimit(4);
        tab.setupWithViewPager(viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting defers the indicator setup until after the TabLayout's pending layout pass, when
        // its tab views have been measured.
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tab, 10, 10);
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }


    boolean isManage = false;

    @Click
    void tv_right() {
        if (isManage) {//管理->返回
            EventBusUtil.post(new ManageEvent(isManage, tab.getSelectedTabPosition()));
            isManage = false;
        } else {
            EventBusUtil.post(new ManageEvent(isManage, tab.getSelectedTabPosition()));
            isManage = true;
        }
    }
}
