/*
 * Shows the sample records screen as two tabs, "向我申请" and "我申请的", backed by
 * SampleRecordPageAdapter in a ViewPager. The TabLayout is linked to the pager, and its indicator
 * width is set after the tab has been laid out. The right-hand title button opens the address
 * screen.
 */
package com.lorlerix.bst.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SampleRecordPageAdapter;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sample_record)
public class SampleRecordActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_right;
    @ViewById
    TabLayout tab;
    @ViewById
    ViewPager viewPager;
    private SampleRecordPageAdapter pageAdapter;
    /**
     * Tab titles in page order; the adapter gets this array, so the number of titles sets the
     * number of pages.
     */
    String[] titles = new String[]{"向我申请", "我申请的"};

    @AfterViews
    void init() {
        hideState();
        tv_right.setText("管理地址");
        tv_right.setVisibility(View.VISIBLE);
        tv_title.setText("样品记录");
        initTab();
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        pageAdapter = new SampleRecordPageAdapter(
                getSupportFragmentManager(),
                titles);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(2);// 设置缓存界面数
        // Links the tabs to the pager, so the tab labels come from the adapter's pages.
        tab.setupWithViewPager(viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // post runs the indicator change after the views waiting in the UI queue have been laid
        // out, so the tab's child views exist when TabIndicatorUtils changes them.
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tab, 55, 55);
            }
        });
    }

    @Click
    void tv_right() {
        AddressActivity_.intent(this).start();
    }

    @Click
    void iv_back() {
        finish();
    }
}
