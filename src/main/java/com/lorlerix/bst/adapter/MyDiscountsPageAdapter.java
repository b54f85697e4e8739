/*
 * Supplies the discount-buy pager: the titles array fixes page count and labels, and getItem
 * builds a new fragment per requested position.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.MyJoinDiscountFragment_;
import com.lorlerix.bst.fragment.mine.MySendDiscountFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * My discount buys: 0 the ones I posted, 1 the ones I joined (the ManageEvent positions the
 * two pages answer).
 */
public class MyDiscountsPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public MyDiscountsPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the posted list; every other value falls to the joined list, so extra
        // titles would repeat that page.
        return position == 0 ? MySendDiscountFragment_.builder().build() :
                MyJoinDiscountFragment_.builder().build();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside titles makes the array read throw.
        return titles[position];
    }
}
