/*
 * Supplies the tabs of a user's dynamic pages. Each position builds a fragment carrying the same
 * "userId" argument, and the tab count and titles come from the titles array.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.dynamic.MyAskFragment_;
import com.lorlerix.bst.fragment.mine.dynamic.MyDiscountsBuyFragment_;
import com.lorlerix.bst.fragment.mine.dynamic.MyPlasticFragment_;
import com.lorlerix.bst.fragment.mine.dynamic.MyPurchaseFragment_;
import com.lorlerix.bst.fragment.mine.dynamic.MySupplyFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

public class DynamicPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;
    String userId;

    public DynamicPageAdapter(FragmentManager fm, String[] titles, String userId) {
        super(fm);
        this.titles = titles;
        this.userId = userId;

    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 build MySupplyFragment_, MyPurchaseFragment_, MyDiscountsBuyFragment_
        // and MyAskFragment_. Every other position, such as 4, builds MyPlasticFragment_, so
        // titles must follow this order and its length decides which fragments can be reached.
        return position == 0 ? MySupplyFragment_.builder().arg("userId",userId).build() :
                position == 1 ? MyPurchaseFragment_.builder().arg("userId",userId).build() :
                        position == 2 ? MyDiscountsBuyFragment_.builder().arg("userId",userId).build() :
                                position == 3 ? MyAskFragment_.builder().arg("userId",userId).build() :
                                        MyPlasticFragment_.builder().arg("userId",userId).build();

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
