/*
 * Supplies the fragments for a tabbed search screen, one page per entry in titles, and every page
 * is built with the same search key. The titles array fixes both the page count and the labels,
 * while getItem picks the fragment class by position.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.home.SearchCpkFragment_;
import com.lorlerix.bst.fragment.home.SearchJhgFragment_;
import com.lorlerix.bst.fragment.home.SearchJskFragment_;
import com.lorlerix.bst.fragment.home.SupplyDemandListFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

public class SearchPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;
    String key;

    public SearchPageAdapter(FragmentManager fm, String[] titles, String key) {
        super(fm);
        this.titles = titles;
        this.key = key;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Positions 0 and 1 share one list fragment and differ only by the type argument, which is
        // the position itself; cityId is passed as an empty string.
        if (position == 0 || position == 1) {
            fragment = SupplyDemandListFragment_
                    .builder()
                    .arg("type", position)
                    .arg("key", key)
                    .arg("cityId", "")
                    .build();
        } else if (position == 2) {
            fragment = SearchJhgFragment_
                    .builder()
                    .arg("key", key)
                    .build();
        } else if (position == 3) {
            fragment = SearchCpkFragment_
                    .builder()
                    .arg("key", key)
                    .build();
        } else {
            // Every position from 4 upward lands here, so a titles array with six entries gives
            // two copies of this fragment.
            fragment = SearchJskFragment_.builder().arg("key", key).build();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes only from titles, so titles.length decides how far getItem is asked
        // to go.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
