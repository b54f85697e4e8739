/*
 * Backs a pager whose page count and tab labels both come from the titles array; getItem builds a
 * new fragment for each position it is asked for.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.MyAnswerFragment_;
import com.lorlerix.bst.fragment.mine.MyQuestionFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * My questions and answers: 0 my questions, 1 my answers (the ManageEvent positions the two
 * pages answer).
 */
public class AskPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public AskPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Anything but 0 yields the answers page, so a third title would show a second answers
        // page.
        return position == 0 ? MyQuestionFragment_.builder().build() :
                MyAnswerFragment_.builder().build();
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
