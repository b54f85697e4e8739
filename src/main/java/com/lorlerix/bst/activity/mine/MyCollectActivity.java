/*
 * Hosts three collection pages from CollectPageAdapter in a ViewPager bound to the TabLayout tabs,
 * with a manage toggle on the right-hand title text. Each tap posts a ManageEvent with the mode
 * held before the tap and the selected tab position, then inverts isManage. With three titles, the
 * offscreen limit of 3 keeps every visited page alive. The tab indicator is set from a runnable
 * posted in onStart.
 */
package com.lorlerix.bst.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.CollectPageAdapter;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_view_pager)
public class MyCollectActivity extends BaseActivity {

    @ViewById
    TextView tv_title,tv_right;
    String[] titles = new String[]{"产品", "企业秀", "动态"};
    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager viewPager;
    boolean isManage=false;
    @AfterViews
    void init(){
        hideState();
        tv_title.setText("我的收藏");
         tv_right.setText("管理");
        initTab();


    }
    private void initTab(){
        CollectPageAdapter pageAdapter = new CollectPageAdapter(getSupportFragmentManager(),titles);
        viewPager.setAdapter( pageAdapter );
        // 条目预加载个数
        viewPager.setOffscreenPageLimit( 3);
        // tab和插件绑定
        tabs.setupWithViewPager( viewPager);

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Deferred with post so it runs after onStart returns; 30 and 30 are passed straight to
        // TabIndicatorUtils.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tabs,30,30);
            }
        });
    }

    @Click
    void iv_back(){
        finish();
    }
    @Click
    void tv_right(){
        // The event carries the old flag: the first tap sends false with the current tab index and
        // sets isManage to true, and the next tap sends true and resets it.
        if (isManage){
            ///判断fragment
            EventBusUtil.post(new ManageEvent(isManage,tabs.getSelectedTabPosition()));
            isManage=false;
        }else {
            EventBusUtil.post(new ManageEvent(isManage,tabs.getSelectedTabPosition()));
            isManage=true;
        }
    }
}
