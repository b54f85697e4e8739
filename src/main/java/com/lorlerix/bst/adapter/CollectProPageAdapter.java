/*
 * Backs the four-page collected-products pager: the page count and tab labels come from titles,
 * and getItem turns each position into a new list fragment.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.collect.dynamic.DiscountBuyCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.ProLibCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.PurchaseCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.SupplyCollectFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * Collected products: 0 supply, 1 purchase, 2 discount buys, 3 product library (the
 * DynamicManageEvent positions the four pages answer).
 */
public class CollectProPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public CollectProPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Tested top-down: 0 supply, 1 purchase, 2 discount buys; position 3 and anything beyond
        // land on the product library, so fewer than four titles leaves the library page out and
        // more titles repeat it.
        return position == 0 ? SupplyCollectFragment_.builder().build() :
                position == 1 ? PurchaseCollectFragment_.builder().build() :
                position == 2 ? DiscountBuyCollectFragment_.builder().build() :
                ProLibCollectFragment_.builder().build();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index must stay inside titles.
        return titles[position];
    }
}
