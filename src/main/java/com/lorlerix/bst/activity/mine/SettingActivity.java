/*
 * The screen reads the cache size and, for a logged-in user, the stored message reminder switch.
 * Flipping the switch saves the new value to the server. Clearing the cache runs on a Timer thread
 * and updates the views back on the UI thread. Logout signs out of the chat client, stops push,
 * deletes the saved user and clears the badge.
 */
package com.lorlerix.bst.activity.mine;

import android.app.Notification;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.ResetPasswordActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.SwitchModel;
import com.lorlerix.bst.utils.BadgeUtil;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.DataCleanManager;
import com.lorlerix.hx.DemoHelper;
import com.lorlerix.hx.model.DemoModel;
import com.hyphenate.chat.EMClient;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Settings screen: addresses, password, cache, the message reminder switch, feedback, about page
 * and logout.
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_cache;
    @ViewById
    LinearLayout ll_quit;
    @ViewById
    TextView rl_quit;
    @ViewById
    Switch switch_total;
    /**
     * Set in init from DemoHelper.
     */
    private DemoModel settingsModel;
    private AlertDialog alertDialog;
    /**
     * Filled by getUserSwitch and then changed in place and sent back by setSwitch.
     */
    private SwitchModel switchModel;
    String cache = null;

    @AfterViews
    void init() {
        hideState();
        settingsModel = DemoHelper.getInstance().getModel();
        tv_title.setText("设置");
        initView();
    }

    /**
     * 设置
     */
    private void initView() {
        try {
            // If the size cannot be read, cache stays null and TextView shows empty text.
            cache = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText(cache);
        // With no saved token the user is treated as logged out, so the logout row is hidden;
        // a logged-in user's stored switch is read.
        if (PrefsUtil.getToken(this) == null) { //退出按钮
            ll_quit.setVisibility(View.GONE);
        } else {
            getSwitch();
        }
    }

    /**
     * 消息提醒: shows the stored total switch, then sends each change of it.
     */
    private void getSwitch() {
        APIManager.getInstance().getUserSwitch(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                switchModel = (SwitchModel) model;
                // "0" means off and any other value means on.
                switch_total.setChecked(!"0".equals(switchModel.getTotalSwitch()));
                // The listener is attached only after setChecked, so showing the stored value does
                // not send it straight back to the server.
                switch_total.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The model is changed before sending, so the server gets "1" for on or
                        // "0" for off.
                        switchModel.setTotalSwitch(isChecked ? "1" : "0");
                        setSwitch();
                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    private void setSwitch() {
        // Success and failure are both ignored, so the switch keeps its new position even if
        // saving fails.
        APIManager.getInstance().setUserTotalSwitch(this, switchModel, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Click({R.id.iv_back, R.id.tv_shdz, R.id.tv_xgmm, R.id.rl_cache, R.id.tv_yjfk, R.id.tv_gywm, R.id.rl_quit})
    void clickItem(View view) {
        // One handler serves all the ids listed in @Click and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shdz:
                AddressActivity_.intent(this).isSubmit(false).start();
                break;
            case R.id.tv_xgmm:
                ResetPasswordActivity_.intent(this).start();
                break;
            case R.id.rl_cache:
                // "0k" is the text this screen writes after clearing, so a second tap shows the
                // toast instead of the dialog.
                if (tv_cache.getText().toString().equals("0k")) {
                    MyToast.showToast(this, "已经清除干净啦！");
                } else {
                    setDialog();
                }
                break;
            case R.id.tv_yjfk:
                FeedbackActivity_.intent(this).start();
                break;
            case R.id.tv_gywm:
                AboutUsActivity_.intent(this).start();
                break;
            case R.id.rl_quit:
                quit();
                break;
        }
    }

    /**
     * 清除缓存弹窗
     */
    void setDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        Button mCancelBtn, mOkBtn;
        TextView mContent;
        mCancelBtn = (Button) window.findViewById(R.id.btn_cancel);
        mOkBtn = (Button) window.findViewById(R.id.btn_ok);
        mContent = (TextView) window.findViewById(R.id.tv_title);
        mContent.setText("清除缓存");
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared on a Timer thread after 1000 ms; the views are then updated
                // through runOnUiThread, because they may only be touched on the main thread.
                showBlackLoading("正在清理中");
                TimerTask task = new TimerTask() {
                    public void run() {
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                alertDialog.dismiss();
                                tv_cache.setText("0k");
                                hideProgressDialog();
                            }
                        });
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 1000);
            }
        });
    }

    /**
     * 退出登陆
     */
    void quit() {
        // Stored in the field, unlike the cache dialog, which uses a local variable.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.quit_dialog);
        Button mCancelBtn, mOkBtn;
        mCancelBtn = (Button) window.findViewById(R.id.btn_cancel);
        mOkBtn = (Button) window.findViewById(R.id.btn_ok);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout steps: leave the chat client, stop push, remove the saved user, then
                // reset the app badge to 0.
                EMClient.getInstance().logout(true);
                JPushInterface.stopPush(getApplicationContext());
                MyToast.showToast(SettingActivity.this, "退出成功");
                PrefsUtil.removeUser(SettingActivity.this);
                alertDialog.dismiss();
                // Any exception from setting the badge is swallowed, so logout still finishes the
                // screen.
                try {
                    BadgeUtil.setBadgeCount(new Notification(), SettingActivity.this, 0);
                } catch (Exception e) {
                }
                finish();
            }
        });
    }

}
