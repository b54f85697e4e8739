package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.MyCustomPurchaseFragment_;
import com.lorlerix.bst.fragment.mine.MyCustomSupplyFragment_;
import com.lorlerix.bst.fragment.mine.MyPurchaseListFragment_;
import com.lorlerix.bst.fragment.mine.MySupplyListFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * My supply and purchase tabs, in the order of MySPActivity's titles: 0 supply, 1 purchase,
 * 2 custom supply, 3 custom purchase. Each page answers the ManageEvent of its own position.
 */
public class MypSPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public MypSPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions are tested 0, 1, 2; position 3 and anything beyond builds the custom purchase
        // list, so the titles' order must match this chain exactly.
        return position == 0 ? MySupplyListFragment_.builder().build() :
                position == 1 ? MyPurchaseListFragment_.builder().build() :
                position == 2 ? MyCustomSupplyFragment_.builder().build() :
                MyCustomPurchaseFragment_.builder().build();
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
