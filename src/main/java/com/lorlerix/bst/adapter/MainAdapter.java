package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.common.SaveFragmentPagerAdapter;

import java.util.List;

/**
 * Pager over fragments the screen builds itself; page i is fragments.get(i), so the list's order is
 * the page order (the publish screens: supply first, purchase second). No titles: the screens draw
 * their own tab words.
 */
public class MainAdapter extends SaveFragmentPagerAdapter {
    List<Fragment> fragments;

    public MainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept, not copied, so changing it later changes the pages; the count
        // follows its size.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // An index past the list's size throws, so the pager must never ask beyond getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
