/*
 * Keeps the current user's chat avatar by passing each read and write to the DemoModel it is
 * given, so the value lives in that model's preferences.
 */
package com.lorlerix.hx;

import com.lorlerix.hx.model.DemoModel;

/**
 * 当前用户在聊天中的资料（头像），UpdateImgActivity 换头像后写入，聊天页面显示自己的消息时读取。
 */
public class UserProfileManager {

    private final DemoModel model;

    UserProfileManager(DemoModel model) {
        this.model = model;
    }

    public void setCurrentUserAvatar(String avatar) {
        model.setCurrentUserAvatar(avatar);
    }

    public String getCurrentUserAvatar() {
        return model.getCurrentUserAvatar();
    }
}
