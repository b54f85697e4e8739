/*
 * Hosts three search tabs in a NoScrollViewPager and, the first time the fragment becomes visible,
 * builds the pager, binds the tab strip to it, sizes a status-bar spacer view and adjusts the tab
 * indicator after layout.
 */
package com.lorlerix.bst.fragment;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SearchLibPageAdapter;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.utils.NoScrollViewPager;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.TabIndicatorUtils;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_search)
public class SearchFragment extends BaseLazyFragment {
    @ViewById
    TabLayout tab;
    @ViewById
    NoScrollViewPager viewPager;
    @ViewById
    View view;

    /**
     * Passed unchanged to the page adapter, and they are the titles the tab strip shows once it is
     * bound to the pager.
     */
    String[] titles = {"产品数据库", "企业库", "技术库"};

    @Override
    public void onFirstUserVisible() {
        initTab();
        // 状态栏占位：API 19 及以上显示
        if (Build.VERSION.SDK_INT < 19) {

            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams(); // 取占位控件当前的布局参数
            linearParams.height = PrefsUtil.getInt(getContext(), "StatusBarHeight");// 高度设为状态栏高度
            view.setLayoutParams(linearParams);// 应用布局参数
        }
        // Posted to the tab's message queue so the indicator change runs after the current setup
        // and layout pass, not during it; 15 and 15 go to the helper unchanged.
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tab, 15, 15);
            }
        });

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    private void initTab() {
        SearchLibPageAdapter libPageAdapter = new SearchLibPageAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(libPageAdapter);
        // A limit of 3 covers all three pages, so once a page is created it is kept while the user
        // moves between tabs.
        viewPager.setOffscreenPageLimit(3);
        // Must come after setAdapter, because setupWithViewPager builds the tabs from the
        // adapter's page titles.
        tab.setupWithViewPager(viewPager);
    }
}
