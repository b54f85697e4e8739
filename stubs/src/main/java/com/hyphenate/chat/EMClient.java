package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for Hyphenate's chat client (com.hyphenate.chat.EMClient), whose served package holds
 * only Android-native code and talks to a remote chat server. Callers: SettingActivity
 * (logout(true) on quitting), MineFragment, ProductDetailActivity and SupplyDemandDetailActivity
 * (chatManager(): unread count, message listener), and the app's com.lorlerix.hx package (login,
 * current user, sending and reading messages).
 *
 * There is no chat server here: the client keeps the logged-in user in memory and its chat
 * manager keeps every user's conversations in this process, so a message sent to a user is found
 * in that user's conversations (and reported to the listeners while that user is logged in).
 */
public class EMClient {
    /** Code passed to EMCallBack.onError when the user name or password is empty. */
    private static final int INVALID_USER_NAME_OR_PASSWORD = 202;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * Logs the user in; the stand-in has no account registry, so any non-empty name and password
     * are accepted. The callback is called on the main looper.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        final boolean ok = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        if (ok) {
            currentUser = username;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(INVALID_USER_NAME_OR_PASSWORD, "invalid user name or password");
                }
            }
        });
    }

    /**
     * Logs the current user out. unbindToken only matters to the real push binding; the user's
     * conversations stay in the chat manager for the next login.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }
}
