package com.lorlerix.common;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * 保留页面的FragmentPagerAdapter：离开屏幕的页不被移除，其视图和状态一直保留。
 * The pages are lazy fragments that set up their views once, on first visibility, so a page
 * whose view were destroyed and made again would come back empty.
 */
public abstract class SaveFragmentPagerAdapter extends FragmentPagerAdapter {

    public SaveFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // kept: not detached
    }
}
