package com.hyphenate;

/**
 * Stand-in for Hyphenate's result callback (com.hyphenate.EMCallBack), as EMClient.login reports
 * to it: onSuccess, or onError with a code and a message. Called on the main looper.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
