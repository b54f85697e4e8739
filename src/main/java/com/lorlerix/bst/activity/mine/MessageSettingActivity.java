/*
 * Shows the user's two notification switches, push and in-app messages, as loaded from the server,
 * and saves changes back. getSwitch fills switchModel and sets both Switch views; each toggle then
 * writes its value into switchModel and calls setSwitch. setSwitch sends the whole model, and only
 * after the server accepts it applies the local effects: the in-app notification flag in DemoModel
 * and the JPush push hours. Because switchModel is assigned before setChecked is called, any
 * checked state the load changes fires a listener and sends the loaded values back.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.SwitchModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.hx.DemoHelper;
import com.lorlerix.hx.model.DemoModel;

import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity {

    private SwitchModel switchModel;

    @ViewById
    TextView tv_title;
    @ViewById
    Switch switch_push;
    @ViewById
    Switch switch_hx;
    /**
     * Local notification settings from DemoHelper; setSwitch writes the in-app message flag here
     * after a save succeeds.
     */
    private DemoModel settingsModel;

    @AfterViews
    void init() {
        settingsModel = DemoHelper.getInstance().getModel();

        hideState();
        tv_title.setText("消息设置");

        getSwitch();
        initEvent();
    }

    @Click
    void iv_back() {
        finish();
    }

    private void initEvent() {
        switch_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // switchModel is assigned only when getSwitch succeeds. Until then it is null, so
                // any toggle before that is ignored.
                if (switchModel == null)
                    return;
                // Values are sent as strings, where "1" means on and "0" means off.
                switchModel.setPushSwitch(isChecked ? "1" : "0");
                setSwitch();
            }
        });

        switch_hx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchModel == null)
                    return;
                switchModel.setNotifySwitch(isChecked ? "1" : "0");
                setSwitch();
            }
        });
    }

    public void setSwitch() {
        // On failure nothing changes locally, so the Switch keeps its toggled state while the
        // server still holds the old value.
        APIManager.getInstance().setUserSwitch(this, switchModel, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                if (switchModel.getNotifySwitch().equals("0"))
                    settingsModel.setSettingMsgNotification(false);
                else
                    settingsModel.setSettingMsgNotification(true);

                // With push off, the allowed days are an empty set, so JPush delivers on no day.
                // With push on, null days and hours 0 to 23 lift the time limit.
                if (switchModel.getPushSwitch().equals("0")) {
                    Set<Integer> days = new HashSet<>();
                    JPushInterface.setPushTime(getApplicationContext(), days, 0, 23);
                } else {
                    JPushInterface.setPushTime(getApplicationContext(), null, 0, 23);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    private void getSwitch() {
        APIManager.getInstance().getUserSwitch(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                switchModel = (SwitchModel) model;
                // Any value other than "0" counts as on.
                if (switchModel.getPushSwitch().equals("0"))
                    switch_push.setChecked(false);
                else
                    switch_push.setChecked(true);

                if (switchModel.getNotifySwitch().equals("0"))
                    switch_hx.setChecked(false);
                else
                    switch_hx.setChecked(true);
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }
}
