/*
 * Sends JPush's broadcast actions to the app the way the push service would, and records the
 * outcome in two ways. The activity the receiver starts is read back by push(), and the local
 * broadcasts the receiver sends on are collected by listener. The running() helper sets the
 * activity manager's task list so that the app seems to be in front with a given top activity. The
 * tests show that an opened notification either starts the launch screen or goes straight to a
 * screen, depending on whether the app is running. They also show that received notifications and
 * messages are re-broadcast along with their payload.
 */
package com.lorlerix.bst.jpush;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.activity.LucencyActivity_;
import com.lorlerix.bst.activity.launch.LaunchActivity_;
import com.lorlerix.bst.activity.mine.MyPushInfoActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** JPush's broadcasts, as the push service sends them to the receiver the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    Application app;
    /**
     * Every local broadcast on the message action, in arrival order. Tests index into it, counting
     * one broadcast per push.
     */
    List<Intent> handedOn = new ArrayList<>();
    BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handedOn.add(intent);
        }
    };

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        app = (Application) Calls.context();
        LocalBroadcastManager.getInstance(app).registerReceiver(listener,
                new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
    }

    @After
    public void tearDown() {
        // Unregistered before the screens close, so this instance's list is not filled by later
        // tests.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(listener);
        Calls.closeAll();
    }

    /**
     * Builds the broadcast with the package as its category, notification id 7, a fixed message
     * text and the given extras. It then idles the main looper so the receiver runs.
     */
    Intent push(String action, String payload) {
        Intent push = new Intent(action).addCategory(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "新消息");
        push.putExtra(JPushInterface.EXTRA_EXTRA, payload);
        app.sendBroadcast(push);
        shadowOf(getMainLooper()).idle();
        // Returns the next activity started on the application, or null when the receiver started
        // none.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * One running task whose top is the given activity, so the receiver sees the app in front.
     */
    void running(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void anOpenedPushOpensTheScreenItNamesOrStartsTheApp() {
        // With no running task set, an opened push starts the launch screen and carries type and
        // noticeId across.
        Intent start = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"1\",\"noticeId\":\"12\"}");
        assertEquals(LaunchActivity_.class.getName(), start.getComponent().getClassName());
        assertEquals("1", start.getStringExtra("type"));
        assertEquals("12", start.getStringExtra("noticeId"));
        start = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"3\",\"noticeId\":\"5\"}");
        // Type "3" is passed on to the launch screen as type "4".
        assertEquals("4", start.getStringExtra("type"));

        running(Calls.launch());
        // Once the app runs, the same type "3" push opens the push list directly, with type "1".
        Intent pushes = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"3\",\"noticeId\":\"5\"}");
        assertEquals(MyPushInfoActivity_.class.getName(), pushes.getComponent().getClassName());
        assertEquals("1", pushes.getStringExtra("type"));
        // A payload that is not JSON starts nothing.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json"));
    }

    @Test
    public void aReceivedPushIsHandedOnAndABalanceOpensAtOnceInTheRunningApp() {
        // While the app is not running, this push starts no activity. It is still re-broadcast,
        // taking index 0 of handedOn.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"2\",\"balance\":\"25.00\"}"));
        running(Calls.launch());
        Intent lucency = push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"2\",\"balance\":\"25.00\"}");
        assertEquals(LucencyActivity_.class.getName(), lucency.getComponent().getClassName());
        // The push's original extras bundle is passed whole under JSON.
        assertEquals("{\"type\":\"2\",\"balance\":\"25.00\"}",
                ((Bundle) lucency.getParcelableExtra("JSON")).getString(JPushInterface.EXTRA_EXTRA));
        // The notification's re-broadcast carries type 1 and the raw payload under extras_push.
        assertEquals(1, handedOn.get(1).getIntExtra("type", -1));
        assertEquals("{\"type\":\"2\",\"balance\":\"25.00\"}", handedOn.get(1).getStringExtra("extras_push"));

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"0\"}");
        // A message of type "0" is re-sent with its payload under extras.
        assertEquals("{\"type\":\"0\"}", handedOn.get(2).getStringExtra("extras"));
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"5\"}");
        // A type "5" message is re-sent with type 0 and its payload under extras_push.
        assertEquals(0, handedOn.get(3).getIntExtra("type", -1));
        assertEquals("{\"type\":\"5\"}", handedOn.get(3).getStringExtra("extras_push"));
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null);
        // With no payload, the text from EXTRA_MESSAGE still goes out under message.
        assertEquals("新消息", handedOn.get(4).getStringExtra("message"));
    }
}
