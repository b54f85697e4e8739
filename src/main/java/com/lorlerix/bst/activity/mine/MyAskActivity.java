/*
 * Shows two tabbed pages from AskPageAdapter in a ViewPager bound to a TabLayout, with a manage
 * toggle on the right-hand title text. Each tap on that text posts a ManageEvent with the mode
 * held before the tap and the selected tab index, then inverts isManage. The tab indicator is set
 * by a runnable posted in onStart.
 */
package com.lorlerix.bst.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.AskPageAdapter;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_plastic)
public class MyAskActivity extends BaseActivity {

    @ViewById
    TextView tv_title,tv_right;
    @ViewById
    TabLayout tab;
    @ViewById
    ImageView iv_right;
    @ViewById
    ViewPager viewPager;
    private AskPageAdapter pageAdapter;
    /**
     * Starts false, so the first tap posts false and leaves the flag true.
     */
    boolean isManage=false;
    String[] titles = new String[]{"我的提问", "我的回答"};
    @AfterViews
    void init(){
        hideState();
        tv_right.setText("管理");
        tv_title.setText("我的问答");
        initTab();
    }
    private void initTab(){
        pageAdapter = new AskPageAdapter(getSupportFragmentManager(),titles);
        viewPager.setAdapter( pageAdapter );
        // 条目预加载个数
        viewPager.setOffscreenPageLimit( 2);
        // tab和插件绑定
        tab.setupWithViewPager( viewPager);

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Queued through post so it runs after onStart returns rather than during it; the two 55
        // values are passed unchanged to TabIndicatorUtils.
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tab,55,55);
            }
        });
    }
    @Click
    void iv_back(){
        finish();
    }
    @Click
    void tv_right(){
        // Both branches post the value held before the tap, so the event reports the old mode: the
        // first tap sends false, the second sends true, and so on alternately.
        if (isManage){
            ///判断fragment
            EventBusUtil.post(new ManageEvent(isManage,tab.getSelectedTabPosition()));
            isManage=false;
        }else {
            EventBusUtil.post(new ManageEvent(isManage,tab.getSelectedTabPosition()));
            isManage=true;
        }
    }
}
