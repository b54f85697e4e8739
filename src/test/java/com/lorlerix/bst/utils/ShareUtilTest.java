/*
 * Checks that ShareUtil.openWeb shows a share board as an alert dialog, and that picking an entry
 * reports back to the caller's listener. The listener records each callback as a string with its
 * platform. The list is compared only after the main looper has run, so both the callbacks and
 * their order are checked.
 */
package com.lorlerix.bst.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorlerix.bst.Calls;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void aShareChosenOnTheBoardReportsToTheCallersListener() {
        // A bare Activity is enough to host the board's dialog.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        ShareUtil.openWeb(screen, "http://share.example/expertDetail?expert=3", "【专家】王工 _演示平台", "王工的专家详情", null,
                new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        heard.add("start " + share_media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        heard.add("result " + share_media);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        heard.add("error " + share_media);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        heard.add("cancel " + share_media);
                    }
                });
        // Item 1 of the board is the one reported as WEIXIN_CIRCLE; clicking another index changes
        // the platform the assertion expects.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Callbacks can be posted to the main looper, so it is idled before the list is compared.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("start WEIXIN_CIRCLE", "result WEIXIN_CIRCLE"), heard);
    }
}
