/*
 * Full-screen splash screen that waits two seconds and then routes the user. If the stored
 * firstEnter flag is true, it clears the flag and opens the guide pages. Otherwise it opens the
 * main activity, passing along the JSON bundle and the noticeId and type extras. During init it
 * also saves the status bar height to preferences.
 */
package com.lorlerix.bst.activity.launch;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.main.MainActivity_;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_launch)
public class LaunchActivity extends BaseActivity {

    private Uri uriData;
    @Extra
    String noticeId;
    @Extra
    String type;
    /**
     * Built during activity construction, so it runs on the main thread. Every message takes the
     * same path, and init sends the only one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // First launch goes to the guide pages, later launches straight to the main screen
            if (PrefsUtil.getBoolean(LaunchActivity.this, "firstEnter")) {
                // Clearing the flag first makes the next launch take the main-screen branch.
                PrefsUtil.setBoolean(LaunchActivity.this, "firstEnter", false);
                GuidePageActivity_.intent(LaunchActivity.this).start();
            } else {
                MainActivity_.intent(LaunchActivity.this).extra("JSON", getIntent().getBundleExtra("JSON")).noticeId(noticeId).type(type).start();
            }
            // Removes the splash from the back stack, so pressing back on the next screen does not
            // return here.
            finish();

        }
    };

    @AfterViews
    void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        uriData = getIntent().getData();
        // The message code 0 is never read. Only the 2000 ms delay matters.
        handler.sendEmptyMessageDelayed(0, 2000);
        PrefsUtil.setInt(this, "StatusBarHeight", DeviceUtil.getStatusBarHeight(this));
    }

}
