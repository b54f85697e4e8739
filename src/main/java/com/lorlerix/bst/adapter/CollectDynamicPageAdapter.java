/*
 * Drives the collected-dynamics pager: the titles array gives the page count and labels, and each
 * position maps to a newly built collection fragment.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.collect.dynamic.AskCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.PlasticCollectFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * Collected dynamics: 0 questions, 1 posts (the DynamicManageEvent positions the two pages
 * answer).
 */
public class CollectDynamicPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public CollectDynamicPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment on every call; position 0 gets collected questions, any other
        // position gets collected posts.
        return position == 0 ? AskCollectFragment_.builder().build() :
                PlasticCollectFragment_.builder().build();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads titles directly, so the position must be below titles.length or the array read
        // throws.
        return titles[position];
    }
}
