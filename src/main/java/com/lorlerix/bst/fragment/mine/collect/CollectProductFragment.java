/*
 * Hosts four collected-product tabs in a ViewPager and relays the management toggle to them. A
 * ManageEvent with pos 0 is re-posted as a DynamicManageEvent carrying the received flag and the
 * currently selected tab index. The fragment registers with the bus on first visibility and
 * unregisters in onDestroy.
 */
package com.lorlerix.bst.fragment.mine.collect;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.CollectProPageAdapter;
import com.lorlerix.bst.event.DynamicManageEvent;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_my_dynamic)
public class CollectProductFragment extends BaseLazyFragment {
    @ViewById
    TabLayout tabs;

    @ViewById
    ViewPager viewPager;

    private CollectProPageAdapter pageAdapter;

    String[] titles = {"供应", "求购", "聚惠购","产品库"};
    boolean isManage;

    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        initTab();
    }

    private void initTab() {
        pageAdapter = new CollectProPageAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pageAdapter);
        // With four titles, a limit of 4 keeps every page alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        tabs.setupWithViewPager(viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManageEvent event) {
        // pos 0 is the index this fragment answers to. Both branches post the received flag, and
        // the isManage field ends up as its inverse.
        if (event.pos == 0) {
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
