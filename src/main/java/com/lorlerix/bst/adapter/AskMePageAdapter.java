/*
 * Feeds a two-tab pager: the titles array sets both the page count and each tab's label, and
 * getItem turns a position into a newly built fragment.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.AskMeFragment_;
import com.lorlerix.bst.fragment.mine.AskMeNoFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * Questions put to me: 0 unfinished (unanswered), 1 finished (answered).
 */
public class AskMePageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public AskMePageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets the unanswered list; any other position, including ones past 1 if more
        // titles are given, gets the answered list.
        return position == 0 ? AskMeNoFragment_.builder().build() :
                AskMeFragment_.builder().build();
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
