/*
 * Backs a two-tab pager over my posts: titles give the count and labels, and each position becomes
 * a newly built fragment.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.MyReplyPlasticFragment_;
import com.lorlerix.bst.fragment.mine.MySendPlasticFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * My posts: 0 the posts I wrote, 1 my replies (the ManageEvent positions the two pages answer).
 */
public class PlasticPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public PlasticPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Only 0 selects the written-posts list; any other position builds the replies list.
        return position == 0 ? MySendPlasticFragment_.builder().build() :
                MyReplyPlasticFragment_.builder().build();
    }

    @Override
    public int getCount() {
        // The page count follows titles, not the two fragment kinds.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
