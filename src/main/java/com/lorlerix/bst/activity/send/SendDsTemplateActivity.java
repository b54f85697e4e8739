/*
 * Shows the template-based publishing forms in one of two layouts, chosen by the mType extra. For
 * 1 or 2 it shows a titled screen with a single supply or purchase fragment, which receives
 * listBean and isProduct as arguments. For any other value it shows the tab bar with blank supply
 * and purchase fragments on two pages. Tab clicks and page changes keep the highlighted tab in
 * step with the page. tv_quick_send opens a QuickSendPop over a dimmed window.
 */
package com.lorlerix.bst.activity.send;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.MainAdapter;
import com.lorlerix.bst.fragment.send.SendPurchaseTemplateFragment;
import com.lorlerix.bst.fragment.send.SendPurchaseTemplateFragment_;
import com.lorlerix.bst.fragment.send.SendSupplyTemplateFragment;
import com.lorlerix.bst.fragment.send.SendSupplyTemplateFragment_;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.view.QuickSendPop;
import com.lorlerix.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_send_ds_template)
public class SendDsTemplateActivity extends BaseActivity {

    @ViewById
    TextView tv_gy;

    @ViewById
    TextView tv_qg;

    @ViewById
    TextView tv_title;

    @ViewById
    LinearLayout ll_title;

    @ViewById
    LinearLayout ll_send;

    @ViewById
    ViewPager viewPager;

    @ViewById
    LinearLayout ll_main;

    @Extra
    int mType; //1 供应 2 求购 其他 快捷

    /**
     * Passed to the fragment under the argument key BEAN in modes 1 and 2 only; the tabbed mode
     * does not use it.
     */
    @Extra
    SendSupplyModel listBean;

    /**
     * Passed as the argument ISPRODUCT next to listBean, and likewise unused in the tabbed mode.
     */
    @Extra
    int isProduct;

    private QuickSendPop quickSendPop;

    List<Fragment> fragmentList = new ArrayList<>();
    SendSupplyTemplateFragment sendSupplyTemplateFragment;
    SendPurchaseTemplateFragment sendPurchaseTemplateFragment;

    @AfterViews
    void init() {
        hideState();
        initView();
    }


    private void initView() {
        if (mType == 1) {
            ll_title.setVisibility(View.VISIBLE);
            ll_send.setVisibility(View.GONE);
            tv_title.setText("发布供应");
            // Here the title layout replaces the tab bar, so the adapter holds a single page.
            sendSupplyTemplateFragment = SendSupplyTemplateFragment_.builder().arg("BEAN", listBean).arg("ISPRODUCT", isProduct).build();
            fragmentList.add(sendSupplyTemplateFragment);
        } else if (mType == 2) {
            ll_title.setVisibility(View.VISIBLE);
            ll_send.setVisibility(View.GONE);
            tv_title.setText("发布求购");
            sendPurchaseTemplateFragment = SendPurchaseTemplateFragment_.builder().arg("BEAN", listBean).arg("ISPRODUCT", isProduct).build();
            fragmentList.add(sendPurchaseTemplateFragment);
        } else {
            ll_title.setVisibility(View.GONE);
            ll_send.setVisibility(View.VISIBLE);
            sendSupplyTemplateFragment = SendSupplyTemplateFragment_.builder().build();
            sendPurchaseTemplateFragment = SendPurchaseTemplateFragment_.builder().build();
            // The tabbed mode starts with the supply tab highlighted, matching page 0.
            reSetColor();
            tv_gy.setTextColor(getResources().getColor(R.color.main_color));
            fragmentList.add(sendSupplyTemplateFragment);
            fragmentList.add(sendPurchaseTemplateFragment);
        }

        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), fragmentList));
        // ViewPager clamps an index past the end to the last page, so in modes 1 and 2, with one
        // page, this lands on page 0. The listener is attached after this call, so this first
        // selection does not run onPageSelected.
        viewPager.setCurrentItem(mType);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs when a swipe or a tab click changes the page, recolouring the tabs so only
                // the current one is highlighted.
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
        viewPager.setCurrentItem(0);
    }

    @Click
    void tv_qg() {
        reSetColor();
        // reSetColor runs first so that only the tapped tab stays highlighted.
        tv_qg.setTextColor(getResources().getColor(R.color.main_color));
        viewPager.setCurrentItem(1);
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void iv_go_back() {
        finish();
    }

    @Click
    void tv_quick_send() {
        // A new popup is built on every tap. showAtLocation with gravity 0 and offsets 0,0 places
        // it in ll_main's window.
        quickSendPop = new QuickSendPop(View.inflate(this, R.layout.pop_quick_send, null), this, 2);
        quickSendPop.showAtLocation(ll_main, 0, 0, 0);
        quickSendPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal restores full opacity, undoing the dimming applied below.
                backgroundAlpha(1);
            }
        });
        // The window is dimmed only after the popup is shown. The dismiss listener undoes it
        // whichever way the popup closes.
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the alpha of this activity's whole window, from 0 (transparent) to 1 (opaque); 0.5
     * gives the half-faded look behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Greys both tabs; each caller then sets one back to main_color.
     */
    void reSetColor() {
        tv_gy.setTextColor(getResources().getColor(R.color.color_666666));
        tv_qg.setTextColor(getResources().getColor(R.color.color_666666));
    }
}
