/*
 * Start screen for a new publication. init styles the title bar, and the screen offers two routes,
 * a custom form and a template form. Each route starts its screen and then closes this one.
 */
package com.lorlerix.bst.activity.send;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_new_send)
public class NewSendActivity extends BaseActivity {

    @ViewById
    LinearLayout ll_title;

    @ViewById
    View view_line;

    @ViewById
    TextView tv_title;

    @AfterViews
    void init() {
        hideState();
        ll_title.setBackgroundColor(getResources().getColor(R.color.color_d9eefd));
        tv_title.setText("创建新发布");
        view_line.setVisibility(View.GONE);
    }

    @Click
    void btn_zdy_send() {
        SendDsCustomActivity_.intent(NewSendActivity.this).start();
        // Finishing right after the start takes this chooser off the back stack, so Back from the
        // form skips it.
        finish();
    }

    @Click
    void btn_mb_send() {
        SendDsTemplateActivity_.intent(NewSendActivity.this).startForResult(20);
        finish();
    }

    @Click
    void iv_back() {
        finish();
    }

}
