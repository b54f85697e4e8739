/*
 * Stores chat settings in the private preferences file hx_settings: the new-message notification
 * flag and the current user's avatar. Each is saved with apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.lorlerix.hx.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天设置，保存在 SharedPreferences：新消息通知开关（MessageSettingActivity 在服务器接受后写入）
 * 和当前用户的头像。
 */
public class DemoModel {

    private static final String PREFS_NAME = "hx_settings";
    private static final String KEY_MSG_NOTIFICATION = "setting_msg_notification";
    private static final String KEY_CURRENT_USER_AVATAR = "current_user_avatar";

    private final SharedPreferences prefs;

    public DemoModel(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setSettingMsgNotification(boolean paramBoolean) {
        prefs.edit().putBoolean(KEY_MSG_NOTIFICATION, paramBoolean).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        prefs.edit().putString(KEY_CURRENT_USER_AVATAR, avatar).apply();
    }

    public String getCurrentUserAvatar() {
        // Null until an avatar has been saved.
        return prefs.getString(KEY_CURRENT_USER_AVATAR, null);
    }
}
