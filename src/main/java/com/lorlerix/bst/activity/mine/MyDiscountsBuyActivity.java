/*
 * Shows two tabbed pages from MyDiscountsPageAdapter in a ViewPager bound to a TabLayout, with a
 * manage toggle on the right-hand title text. Each tap posts a ManageEvent with the mode held
 * before the tap and the currently selected tab index, then inverts isManage. The tab indicator is
 * set from a runnable posted in onStart.
 */
package com.lorlerix.bst.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.MyDiscountsPageAdapter;
import com.lorlerix.bst.event.ManageEvent;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_plastic)
public class MyDiscountsBuyActivity extends BaseActivity {

    @ViewById
    TextView tv_title,tv_right;
    @ViewById
    TabLayout tab;
    @ViewById
    ViewPager viewPager;
    @ViewById
    ImageView iv_right;
    private MyDiscountsPageAdapter pageAdapter;
    String[] titles = new String[]{"我发布的", "我参与的"};
    /**
     * Manage mode flag; it begins false and flips on every tap of tv_right.
     */
    boolean isManage=false;


    @AfterViews
    void init(){
        hideState();
        tv_right.setText("管理");
        tv_title.setText("我的聚惠购");

        initTab();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted so the indicator runs after onStart returns; the 55 and 55 go unchanged to
        // TabIndicatorUtils.
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tab,55,55);
            }
        });
    }

    private void initTab(){
        pageAdapter = new MyDiscountsPageAdapter(getSupportFragmentManager(),titles);
        viewPager.setAdapter( pageAdapter );
        // 条目预加载个数
        viewPager.setOffscreenPageLimit(2);
        // tab和插件绑定
        tab.setupWithViewPager( viewPager);

    }
    @Click
    void iv_back(){
       finish();
    }
    @Click
    void tv_right(){
        // Both branches post the current flag before flipping it, so the first tap sends false for
        // the selected tab and the second sends true.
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
