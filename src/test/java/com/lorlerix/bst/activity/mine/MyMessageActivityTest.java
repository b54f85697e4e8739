package com.lorlerix.bst.activity.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's messages: the unread counts of the push messages and the notifications the backend
 * holds for the logged-in user, and the row that opens each list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    static String badge(RecyclerView list, int row) {
        View v = list.getChildAt(row);
        if (v == null) return null;
        TextView num = v.findViewById(R.id.tv_xx_num);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    @Test
    public void showsTheUnreadCountsAndOpensTheirLists() throws InterruptedException {
        Backend.start();
        Backend.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        JSONObject me = Backend.store().add("user", new JSONObject().fluentPut("mobile", "13800000002").fluentPut("token", "t"));
        JSONObject other = Backend.store().add("user", new JSONObject().fluentPut("mobile", "13800000003"));
        PrefsUtil.setUserId(ctx, me.getString("id"));
        PrefsUtil.setToken(ctx, "t");
        String to = me.getString("id"), from = other.getString("id");
        Backend.store().notify(to, from, "0", "1", "有新的报价", "", true);
        Backend.store().notify(to, from, "1", "2", "回答了你的提问", "", true);
        Backend.store().notify(to, from, "2", "3", "评论了你的帖子", "", false);

        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity_.class, MyMessageActivity_.intent(ctx).get()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        for (int i = 0; i < 300 && !("2".equals(badge(list, 0)) && "1".equals(badge(list, 1))); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2", badge(list, 0));
        assertEquals("1", badge(list, 1));
        assertEquals("推送", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("MyPushInfoActivity_"));
        assertEquals("2", next.getStringExtra("type"));
    }
}
