/*
 * Hosts five tabbed pages of a user's activity. It reads userId from the arguments on first
 * visibility and hands it, with the tab titles, to a DynamicPageAdapter that is bound to the tab
 * strip.
 */
package com.lorlerix.bst.fragment.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.DynamicPageAdapter;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_dynamic)
public class MyDynamicFragment extends BaseLazyFragment {
    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager viewPager;

    private DynamicPageAdapter pageAdapter;
    private String userId;
    /**
     * Tab titles, passed to the adapter in this order.
     */
    String[] titles = {"供应","求购","聚惠购","问答","帖子"};

    @Override
    public void onFirstUserVisible() {
        initTab();
    }

    private void initTab() {
        // Requires arguments that contain a "userId" entry.
        userId = getArguments().getString("userId");

        pageAdapter = new DynamicPageAdapter(getChildFragmentManager(), titles, userId);
        viewPager.setAdapter(pageAdapter);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        tabs.setupWithViewPager(viewPager);
    }
}
