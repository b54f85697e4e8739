package com.lorlerix.bst.jpush;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.LucencyActivity;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.launch.LaunchActivity;
import com.lorlerix.bst.activity.main.MainActivity;
import com.lorlerix.bst.activity.mine.MyBalanceActivity;
import com.lorlerix.bst.activity.mine.MyPushInfoActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/**
 * A tapped push notification: its extras, as the push receiver copies them into the click intent,
 * open the screen the payload names, in the running app or by starting it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {

    Application app;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        app = (Application) Calls.context();
    }

    /** The notification's click, with the extras JPush gave the push receiver. */
    Intent tap(String payload) {
        Intent click = new Intent(app, NotificationClickReceiver.class);
        click.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        click.putExtra(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE, "佰塑通");
        click.putExtra(JPushInterface.EXTRA_ALERT, "新消息");
        if (payload != null) click.putExtra(JPushInterface.EXTRA_EXTRA, payload);
        app.sendBroadcast(click);
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app's screen is in front. */
    void running(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void whileTheAppRunsATappedPushOpensTheScreenItNames() {
        Activity guide = Calls.launch();
        running(guide);
        Intent detail = tap("{\"type\":\"1\",\"noticeId\":\"12\"}");
        assertEquals(SupplyDemandDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("id"));

        LucencyActivity lucency = Calls.open(tap("{\"type\":\"2\",\"balance\":\"25.00\"}"));
        assertTrue(lucency.isFinishing());
        MyBalanceActivity balance = Calls.open(shadowOf(lucency).getNextStartedActivity());
        assertEquals("¥ 25.00", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());

        assertNull(tap(null));
        assertNull(tap("not json"));
    }

    @Test
    public void aTappedPushStartsTheAppWhenItIsNotRunning() {
        Calls.launch(); // the first start, with its guide pages

        LaunchActivity splash = Calls.open(tap("{\"type\":\"2\",\"balance\":\"25.00\"}"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        MainActivity main = Calls.open(shadowOf(splash).getNextStartedActivity());
        Calls.homeShown(main);
        LucencyActivity lucency = Calls.open(shadowOf(main).getNextStartedActivity());
        MyBalanceActivity balance = Calls.open(shadowOf(lucency).getNextStartedActivity());
        assertEquals("¥ 25.00", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());

        splash = Calls.open(tap("{\"type\":\"4\",\"noticeId\":\"\"}"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        main = Calls.open(shadowOf(splash).getNextStartedActivity());
        Calls.homeShown(main);
        Intent pushes = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPushInfoActivity_.class.getName(), pushes.getComponent().getClassName());
        assertEquals("1", pushes.getStringExtra("type"));
    }
}
