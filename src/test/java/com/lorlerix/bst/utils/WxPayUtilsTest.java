/*
 * Checks that WxPayUtils.wxPay, given a complete prepay order it cannot carry out, starts no
 * activity, posts no PayEvent and leaves the order unpaid in the Backend store. The test registers
 * itself on the event bus, so onPayEvent catches any PayEvent, and unregisters at the end.
 */
package com.lorlerix.bst.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.event.PayEvent;
import com.lorlerix.common.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WxPayUtilsTest {

    /**
     * Stays null unless a PayEvent is posted while this test is registered.
     */
    PayEvent paid;

    @Subscribe
    public void onPayEvent(PayEvent event) {
        paid = event;
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void aPaymentThatCannotReachWeChatLeavesTheOrderUnpaid() {
        Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        EventBusUtil.register(this);
        Map<String, String> order = new HashMap<>();
        order.put("appid", "wx0000000000000000");
        order.put("partnerid", "1900000109");
        order.put("prepayid", "wx201801011200000001");
        order.put("package", "Sign=WXPay");
        order.put("noncestr", "5K8264ILTKCH16CQ");
        order.put("timestamp", " 1514779200 ");
        order.put("sign", "C380BEC2BFD727A4B6845133519F3AD6");

        WxPayUtils.wxPay(app, order, "1");
        shadowOf(getMainLooper()).idle();

        // Nothing is started for the payment, and no event arrives even after the main looper has
        // run.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(paid);
        // The store is queried by the same prepayid that was put in the order.
        assertFalse(Backend.store().isPaid("wx201801011200000001"));
        EventBusUtil.unregister(this);
    }
}
