/*
 * Feeds the search tab's pager: page count and labels come from titles, and getItem maps each
 * position to a new fragment for one library.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.search.EntLibFragment_;
import com.lorlerix.bst.fragment.search.SearchLibraryFragment_;
import com.lorlerix.bst.fragment.search.SearchSearchFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

/**
 * The search tab's libraries: 0 the product database (search by properties), 1 the enterprise
 * library (map), 2 the technology library.
 */
public class SearchLibPageAdapter extends SaveFragmentPagerAdapter {
    String[] titles;

    public SearchLibPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // 0 gives the property search, 1 the enterprise map, and 2 or higher the technology
        // library; each call builds a fresh instance.
        return position == 0 ? SearchSearchFragment_.builder().build() :
                position == 1 ? EntLibFragment_.builder().build() :
                SearchLibraryFragment_.builder().build();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index must be below titles.length.
        return titles[position];
    }
}
