/*
 * Serves the three top pages of the collections screen: titles decide the count and labels, and
 * getItem picks one of three fragments by position, building it anew each call.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.collect.CollectProductFragment_;
import com.lorlerix.bst.fragment.mine.collect.DynamicCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.EnterpriseCollectFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * My collections: 0 products, 1 enterprise shows, 2 dynamics; the product and dynamic pages
 * hold tabs of their own.
 */
public class CollectPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public CollectPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Chained tests: 0 and 1 match exactly, and every position from 2 upward falls through to
        // the dynamics page, which hosts its own sub-tabs.
        return position == 0 ? CollectProductFragment_.builder().build() :
                position == 1 ? EnterpriseCollectFragment_.builder().build() :
                DynamicCollectFragment_.builder().build();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
