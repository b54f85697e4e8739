/*
 * Hosts two custom publishing forms, supply and purchase, as pages of a ViewPager built in
 * initView. The fragment order fixes page 0 as supply (tab tv_gy) and page 1 as purchase (tab
 * tv_qg). Both the page listener and the tab clicks set the highlight. reSetColor greys both tabs
 * before one of them is set to main_color.
 */
package com.lorlerix.bst.activity.send;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.MainAdapter;
import com.lorlerix.bst.fragment.send.SendPurchaseCustomFragment;
import com.lorlerix.bst.fragment.send.SendPurchaseCustomFragment_;
import com.lorlerix.bst.fragment.send.SendSupplyCustomFragment;
import com.lorlerix.bst.fragment.send.SendSupplyCustomFragment_;
import com.lorlerix.bst.view.QuickSendPop;
import com.lorlerix.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_send_ds_custom)
public class SendDsCustomActivity extends BaseActivity {

    @ViewById
    TextView tv_gy;

    @ViewById
    TextView tv_qg;

    @ViewById
    ViewPager viewPager;

    @ViewById
    LinearLayout ll_main;

    private QuickSendPop quickSendPop;

    /**
     * The order here matters: index 0 is supply and index 1 is purchase, matching the tab handlers
     * and onPageSelected.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    SendSupplyCustomFragment sendSupplyFragment;
    SendPurchaseCustomFragment sendPurchaseFragment;

    @AfterViews
    void init() {
        hideState();
        initView();
    }

    private void initView() {
        sendSupplyFragment = SendSupplyCustomFragment_.builder().build();
        sendPurchaseFragment = SendPurchaseCustomFragment_.builder().build();

        fragmentList.add(sendSupplyFragment);
        fragmentList.add(sendPurchaseFragment);
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem calls that change the page both land here, so the
                // highlight follows the page shown, however it changed.
                reSetColor();
                if (position == 0) {
                    tv_gy.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    tv_qg.setTextColor(getResources().getColor(R.color.main_color));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Click
    void tv_gy() {
        reSetColor();
        tv_gy.setTextColor(getResources().getColor(R.color.main_color));
        // The tab is coloured before the switch. If the page actually changes, onPageSelected then
        // greys both tabs and highlights this one again.
        viewPager.setCurrentItem(0);
    }

    @Click
    void tv_qg() {
        // Greying tv_gy is left to onPageSelected, which runs when this call moves the pager off
        // page 0.
        tv_qg.setTextColor(getResources().getColor(R.color.main_color));
        viewPager.setCurrentItem(1);
    }

   @Click
   void iv_back(){
       finish();
   }


    /**
     * Greys both tabs; each caller then sets one of them back to main_color.
     */
    void reSetColor() {
        tv_gy.setTextColor(getResources().getColor(R.color.color_666666));
        tv_qg.setTextColor(getResources().getColor(R.color.color_666666));
    }
}
