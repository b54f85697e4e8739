/*
 * Menu for the supply-and-demand section (titled 供求发布). Each of its three options starts another
 * screen and then finishes this one, and the back icon only closes it.
 */
package com.lorlerix.bst.activity.send;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.MyProductLibActivity_;
import com.lorlerix.bst.activity.mine.MySPActivity_;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_send_type)
public class SelectSendTypeActivity extends BaseActivity {

    @ViewById
    LinearLayout ll_title;

    @ViewById
    TextView tv_title;

    @AfterViews
    void init() {
        hideState();
        ll_title.setBackgroundColor(getResources().getColor(R.color.color_EEEEEE));
        tv_title.setText("供求发布");
    }

    @Click
    void tv_cjxfb() {
        NewSendActivity_.intent(SelectSendTypeActivity.this).start();
        // Each option finishes this menu after starting the next screen, so the menu is not left
        // underneath it on the back stack.
        finish();
    }

    @Click
    void tv_clsxz() {
        MySPActivity_.intent(SelectSendTypeActivity.this).start();
        finish();
    }

    @Click
    void tv_wdcpk() {
        MyProductLibActivity_.intent(SelectSendTypeActivity.this).start();
        finish();
    }

    @Click
    void iv_back() {
        finish();
    }
}
