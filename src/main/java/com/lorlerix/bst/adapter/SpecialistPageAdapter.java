package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.home.SpecialistFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * Expert tabs: one expert list per title, its position sent as the list's "type" (the expert
 * field, in the order of the titles).
 */
public class SpecialistPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public SpecialistPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The position itself is the "type", so adding or reordering titles shifts which field
        // every later tab requests.
        return SpecialistFragment_.builder().arg("type", position).build();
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
