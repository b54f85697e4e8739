/*
 * Shows two tabs of questions addressed to the user, "未完成" (not finished) and "已完成" (finished), in
 * a ViewPager. AskMePageAdapter builds a page for each title, and the TabLayout is linked to the
 * pager.
 */
package com.lorlerix.bst.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.AskMePageAdapter;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_plastic)
public class AskMeActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    TabLayout tab;
    @ViewById
    ViewPager viewPager;
    private AskMePageAdapter pageAdapter;
    String[] titles = {"未完成","已完成"};

    @AfterViews
    void init(){
        hideState();
        tv_title.setText("提问我的");
        initTab();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting defers the indicator change until the TabLayout has been laid out, after which
        // its tab views have their sizes.
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tab,55,55);
            }
        });
    }

    private void initTab() {
        pageAdapter = new AskMePageAdapter(getSupportFragmentManager(),titles);
        viewPager.setAdapter(pageAdapter);
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs instead of
        // recreating them.
        viewPager.setOffscreenPageLimit(2);
        // Linking after `setAdapter` lets the tab layout create one tab per page title.
        tab.setupWithViewPager(viewPager);
    }


    @Click
    void iv_back(){
        finish();
    }

}
