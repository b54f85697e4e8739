package com.lorlerix.hx;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.hx.model.DemoModel;

/**
 * 环信聊天：设置、当前用户资料和登录。init 由 MyApp 调用。
 * The chat account of an app user is the user's id (the chat screen is opened with the other
 * party's "userId"); the stored login token is its password.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private DemoModel demoModel;
    private UserProfileManager userProManager;

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        demoModel = new DemoModel(context.getApplicationContext());
        userProManager = new UserProfileManager(demoModel);
    }

    public DemoModel getModel() {
        return demoModel;
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /**
     * Logs the saved app user into chat; the chat SDK calls back on its own thread. Logout is
     * EMClient.getInstance().logout(true), as SettingActivity does.
     */
    public void login(Context context, EMCallBack callback) {
        EMClient.getInstance().login(PrefsUtil.getUserId(context), PrefsUtil.getToken(context), callback);
    }
}
