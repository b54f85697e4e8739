package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.SampleRecordFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * Sample records: one SampleRecordFragment per tab, told apart by the "type" arg: 0 the
 * applications made to me, 1 the ones I made.
 */
public class SampleRecordPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public SampleRecordPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The position goes into "type" unchanged, so reordering the titles changes which records
        // each tab asks for.
        return SampleRecordFragment_.builder().arg("type", position).build();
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
