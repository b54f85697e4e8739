/*
 * Hosts two collected-dynamic tabs in a ViewPager and forwards the management toggle to them. A
 * ManageEvent with pos 2 is re-posted as a DynamicManageEvent carrying the flag and the selected
 * tab index. The tab indicator is adjusted in a posted task, and bus registration lasts from first
 * visibility until onDestroy.
 */
package com.lorlerix.bst.fragment.mine.collect;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.CollectDynamicPageAdapter;
import com.lorlerix.bst.event.DynamicManageEvent;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_my_dynamic)
public class DynamicCollectFragment extends BaseLazyFragment {
    @ViewById
    TabLayout tabs;

    @ViewById
    ViewPager viewPager;

    private CollectDynamicPageAdapter pageAdapter;

    String[] titles = {"问答", "帖子"};
    boolean isManage;

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        // Posting to the TabLayout's queue runs the indicator change after the current pass, once
        // the tab views exist. The two 55 values are passed unchanged to TabIndicatorUtils.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tabs, 55, 55);
            }
        });
        initTab();
    }

    private void initTab() {
        pageAdapter = new CollectDynamicPageAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pageAdapter);
        // A limit of 2 covers both pages, so neither is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent event) {
        // This fragment answers only to pos 2, while the product and enterprise fragments use 0
        // and 1.
        if (event.pos == 2) {
            isManage = event.isManage;
            if (isManage) {
                EventBusUtil.post(new DynamicManageEvent(isManage, tabs.getSelectedTabPosition()));
                isManage = false;
            } else {
                EventBusUtil.post(new DynamicManageEvent(isManage, tabs.getSelectedTabPosition()));
                isManage = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
