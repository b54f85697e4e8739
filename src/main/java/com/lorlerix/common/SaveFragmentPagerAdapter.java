package com.lorlerix.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * 保留页面的FragmentPagerAdapter：离开屏幕的页不被移除，其视图和状态一直保留。
 * The pages are lazy fragments that set up their views once, on first visibility, so a page
 * whose view were destroyed and made again would come back empty.
 * A new adapter set on the same pager (a screen rebuilding its pages, e.g. for another city) makes
 * new pages: the pages the earlier adapter left, whose views the pager took away, are removed.
 */
public abstract class SaveFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept here because the superclass keeps its manager private.
     */
    private final FragmentManager mFragmentManager;

    public SaveFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter's name for the page in that slot
        Fragment left = mFragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + getItemId(position));
        // A view whose parent is not this container is left from an earlier adapter. It is removed
        // at once (commitNow) so that super makes a fresh page through getItem instead of finding
        // the old one.
        if (left != null && left.getView() != null && left.getView().getParent() != container) {
            mFragmentManager.beginTransaction().remove(left).commitNowAllowingStateLoss();
        }
        return super.instantiateItem(container, position);
    }

    /**
     * super is not called, so the fragment stays attached and keeps its view and state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // kept: not detached
    }
}
