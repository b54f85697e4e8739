package com.lorlerix.bst.activity;

import android.os.Bundle;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.mine.MyBalanceActivity_;
import com.lorlerix.bst.activity.mine.MyPushInfoActivity_;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Transparent screen between a push and the screen it names. The push receivers start it with the
 * notification's extras as the "JSON" bundle; it reads the payload's "type" and opens that screen
 * from inside the app, then closes, so nothing of it is seen: "1" a supply (noticeId), "2" the
 * balance (already stored by the receiver), "3" and "4" the pushed messages. A payload that is
 * missing or not JSON opens nothing.
 */
@EActivity
public class LucencyActivity extends BaseActivity {

    @Extra("JSON")
    Bundle json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created transparent.
        setTheme(R.style.LucencyTheme);
        super.onCreate(savedInstanceState);
        try {
            // A missing bundle or extra, or text that is not JSON, throws; the catch below handles
            // it, and nothing opens.
            JSONObject jsonObject = new JSONObject(json.getString(JPushInterface.EXTRA_EXTRA));
            // optString gives "" for a missing type, which matches no branch.
            String type = jsonObject.optString("type");
            if (type.equals("1")) {
                SupplyDemandDetailActivity_.intent(this).id(jsonObject.optString("noticeId")).type(0).start();
            } else if (type.equals("2")) {
                MyBalanceActivity_.intent(this).start();
            } else if (type.equals("3") || type.equals("4")) {
                // Both kinds open the same list, the pushed messages with type "1".
                MyPushInfoActivity_.intent(this).type("1").start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs in every case, after any screen has been started.
        finish();
    }
}
