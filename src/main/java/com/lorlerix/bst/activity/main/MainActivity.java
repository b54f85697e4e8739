package com.lorlerix.bst.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.LucencyActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.mine.MyPushInfoActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.MessageCountEvent;
import com.lorlerix.bst.event.UserEvent;
import com.lorlerix.bst.fragment.CenterFragment_;
import com.lorlerix.bst.fragment.CommunityFragment_;
import com.lorlerix.bst.fragment.HomeFragment_;
import com.lorlerix.bst.fragment.MineFragment_;
import com.lorlerix.bst.fragment.SearchFragment_;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.view.CenterPop;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five tabs (home, search, publish, community, mine) over one container. A page
 * is added the first time its tab is chosen and then only shown and hidden; its user-visible hint
 * follows the tab, so the lazy pages reload when they come back.
 * <p>
 * Started from a tapped push while the app was not running, it opens what the push names, by the
 * "type" the splash hands on: "1" the supply noticeId, "3" the balance push (its "JSON" extras go
 * to LucencyActivity), "4" and "5" the pushed messages.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById
    LinearLayout ll_main;
    @ViewById
    TextView tv_home, tv_search, tv_center, tv_community, tv_mine;

    @Extra("JSON")
    Bundle json;
    @Extra
    String noticeId;
    @Extra
    String type;

    Fragment[] fragments;
    TextView[] tabs;
    int current = -1;

    @AfterViews
    void init() {
        hideState();
        EventBusUtil.register(this);
        fragments = new Fragment[]{HomeFragment_.builder().build(), SearchFragment_.builder().build(),
                CenterFragment_.builder().build(), CommunityFragment_.builder().build(), MineFragment_.builder().build()};
        tabs = new TextView[]{tv_home, tv_search, tv_center, tv_community, tv_mine};
        showTab(0);
        openNotice();
    }

    private void openNotice() {
        if ("1".equals(type)) {
            SupplyDemandDetailActivity_.intent(this).id(noticeId).type(0).start();
        } else if ("3".equals(type)) {
            LucencyActivity_.intent(this).extra("JSON", json).start();
        } else if ("4".equals(type) || "5".equals(type)) {
            MyPushInfoActivity_.intent(this).type("1").start();
        }
    }

    void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            fragments[current].setUserVisibleHint(false);
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            // Added unseen and then shown, so a page's first load (the search page adds pages of
            // its own to this fragment manager) runs after the add, not inside it.
            fragments[index].setUserVisibleHint(false);
            transaction.add(R.id.fl_content, fragments[index]);
        }
        transaction.commitNow();
        fragments[index].setUserVisibleHint(true);
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.font_black_9));
        }
    }

    @Click
    void tv_home() {
        showTab(0);
    }

    @Click
    void tv_search() {
        showTab(1);
    }

    /**
     * The publish tab also opens the publish menu over the screen (it asks for a login per entry).
     */
    @Click
    void tv_center() {
        showTab(2);
        CenterPop centerPop = new CenterPop(View.inflate(this, R.layout.pop_center, null), this);
        centerPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        centerPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        centerPop.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
    }

    @Click
    void tv_community() {
        showTab(3);
    }

    @Click
    void tv_mine() {
        showTab(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        getCount();
    }

    /**
     * The message badge: the server's unread pushes plus the chat's unread messages, stored and
     * posted to the pages (MessageCountEvent). Nothing is asked while nobody is logged in.
     */
    public void getCount() {
        if (PrefsUtil.getUserId(this).equals("")) {
            return;
        }
        APIManager.getInstance().getPushCount(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                JSONObject object = (JSONObject) model;
                int count = Integer.parseInt(object.getString("count")) + EMClient.getInstance().chatManager().getUnreadMsgsCount();
                PrefsUtil.setMsgCount(context, count);
                EventBusUtil.post(new MessageCountEvent(count));
            }

            @Override
            public void Failure(Context context, org.json.JSONObject response) {
            }
        });
    }

    /**
     * The server turned down the login (code -1; the token is already cleared): the saved user is
     * removed and the login screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent.loginEvent event) {
        PrefsUtil.removeUser(this);
        PasswordLoginActivity_.intent(this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
