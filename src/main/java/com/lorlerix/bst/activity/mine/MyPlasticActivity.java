/*
 * Lists the current user's posts in two pager tabs, main posts and replies. The right-hand header
 * button toggles a manage mode and broadcasts each toggle on the event bus, together with the
 * selected tab index, for the pages to act on.
 */
package com.lorlerix.bst.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.PlasticPageAdapter;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_plastic)
public class MyPlasticActivity extends BaseActivity {

    @ViewById
    TabLayout tab;
    @ViewById
    ImageView iv_right;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView tv_title;
    @ViewById
    ViewPager viewPager;
    private PlasticPageAdapter pageAdapter;
    boolean isManage=false;
    String[] titles = new String[]{"主贴", "回帖"};
    @AfterViews
    void init(){
        hideState();
        tv_right.setText("管理");
        tv_title.setText("我的帖子");
        initTab();
    }
    private void initTab() {
        pageAdapter = new PlasticPageAdapter(getSupportFragmentManager(),titles);
        viewPager.setAdapter(pageAdapter);
        // A limit of 2 keeps both pages alive.
        viewPager.setOffscreenPageLimit(2);
        tab.setupWithViewPager(viewPager);
    }

    /**
     * The indicator width is set in a posted task so it runs after the tab views are laid out; it
     * runs again on each onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tab, 55, 55);
            }
        });
    }

    @Click
    void iv_back(){
        finish();
    }
    /**
     * The event carries the mode from before the toggle, so the first tap sends false and then
     * sets isManage to true.
     */
    @Click
    void tv_right(){
        if(isManage){
            EventBusUtil.post(new ManageEvent(isManage,tab.getSelectedTabPosition()));
            isManage=false;
        }else {
            EventBusUtil.post(new ManageEvent(isManage,tab.getSelectedTabPosition()));
            isManage=true;
        }
    }
}
