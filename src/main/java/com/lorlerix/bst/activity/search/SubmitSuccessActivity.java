package com.lorlerix.bst.activity.search;

import com.lorlerix.bst.R;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * Shown once an application (expert, enterprise show, enterprise data) has been sent: it is
 * waiting for review.
 */
@EActivity(R.layout.activity_submit_success)
public class SubmitSuccessActivity extends BaseActivity {

    /**
     * The result the enterprise show's join form waits for (request and result 8634): it then
     * closes too, and the show list reloads.
     */
    static final int SUBMITTED = 8634;

    @AfterViews
    void init() {
        hideState();
    }

    @Click
    void tv_back() {
        // Both this button and system back return SUBMITTED, so the caller closes on either one.
        setResult(SUBMITTED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routed through tv_back, so the result is set however the screen is left.
        tv_back();
    }
}
