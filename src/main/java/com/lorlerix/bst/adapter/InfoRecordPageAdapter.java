/*
 * Supplies the pages of a tabbed profile view. Page 0 is the enterprise detail fragment, page 1 is
 * the product fragment, and every later position is the dynamic fragment. Each fragment is built
 * with the same "userId" argument.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.mine.MyDynamicFragment_;
import com.lorlerix.bst.fragment.mine.MyEnterpriseDetailFragment_;
import com.lorlerix.bst.fragment.mine.MyProductFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

public class InfoRecordPageAdapter extends SaveFragmentPagerAdapter {

    String[] titles;
    String userId;
    public InfoRecordPageAdapter(FragmentManager supportFragmentManager, String[] strings,String userId) {
        super(supportFragmentManager);
        this.titles=strings;
        this.userId=userId;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? MyEnterpriseDetailFragment_.builder().arg("userId",userId).build() :
                position == 1 ? MyProductFragment_.builder().arg("userId",userId).build() :
                        MyDynamicFragment_.builder().arg("userId",userId).build();
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so if there are more than three titles the
        // extra pages all repeat the dynamic fragment.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
