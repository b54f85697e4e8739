/*
 * Drives the settings area as a signed-in user: logging out from SettingActivity_, the chat
 * notification and total reminder switches, the About screens and FeedbackActivity_. A switch
 * change is checked three ways: in the local hx_settings prefs or the switch itself, in the value
 * written into the backend user record, and in the switch state on a freshly opened screen.
 * picture is shared with ProfileTest, which uses it to answer a gallery pick.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.hx.DemoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import cn.jpush.android.api.JPushInterface;

/** Settings, message settings, the About screens and feedback, as the user drives them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /**
     * A thin wrapper over Calls.open, kept so other tests in the package can start screens through
     * it.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Calls.open(screen, intent);
    }

    /** A small picture file, as the camera leaves one. */
    static String picture(Context ctx) throws Exception {
        // The nanoTime in the name keeps files from two calls in one run apart.
        File f = new File(ctx.getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8 by 8 ARGB bitmap written as PNG; PNG is lossless, so the quality of 100 has no
            // effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void loggingOutForgetsTheUserAndLeavesTheChat() {
        Calls.signIn("13800000001");
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final.
        boolean[] chat = new boolean[1];
        // Logging into chat first makes it observable that logging out leaves the chat.
        DemoHelper.getInstance().login(ctx, new EMCallBack() {
            public void onSuccess() { chat[0] = true; }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        Calls.idleUntil(() -> chat[0]);

        SettingActivity_ settings = start(SettingActivity_.class, SettingActivity_.intent(ctx).get());
        settings.findViewById(R.id.rl_quit).performClick();
        // The confirmation dialog must be accepted before the logout happens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // After logout the user id reads back as an empty string and the token as null.
        assertEquals("", PrefsUtil.getUserId(ctx));
        assertNull(PrefsUtil.getToken(ctx));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertTrue(JPushInterface.isPushStopped(ctx));
        SettingActivity_ again = start(SettingActivity_.class, SettingActivity_.intent(ctx).get());
        // Settings opened after logout no longer show the quit row.
        assertFalse(again.findViewById(R.id.rl_quit).isShown());
    }

    @Test
    public void aSwitchTurnedOffReachesTheBackendAndReadsBack() throws InterruptedException {
        String me = Calls.signIn("13800000001");
        MessageSettingActivity_ screen = start(MessageSettingActivity_.class, MessageSettingActivity_.intent(ctx).get());
        Switch hx = (Switch) screen.findViewById(R.id.switch_hx);
        // Loading sets the switches, whose listeners send the values straight back: let those land.
        Calls.idleUntil(() -> ctx.getSharedPreferences("hx_settings", 0).contains("setting_msg_notification"));
        // The sleep and the wait whose condition is already true give the values sent back by the
        // switch listeners time to land, so they cannot overwrite the click below.
        Thread.sleep(200);
        Calls.idleUntil(() -> true);
        assertTrue(hx.isChecked());

        hx.performClick();
        // The local pref flips to false first; after that the backend record holds "0" for the
        // chat notification switch.
        Calls.idleUntil(() -> !ctx.getSharedPreferences("hx_settings", 0).getBoolean("setting_msg_notification", true));
        assertEquals("0", Backend.store().get("user", me).getString("notifySwitch"));

        MessageSettingActivity_ again = start(MessageSettingActivity_.class, MessageSettingActivity_.intent(ctx).get());
        Switch push = (Switch) again.findViewById(R.id.switch_push);
        // The push switch turning on shows that the new screen has loaded from the backend, so the
        // chat switch can then be read as stored.
        Calls.idleUntil(push::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.switch_hx)).isChecked());
    }

    /** Settings' 消息提醒 shows the stored total switch and sends a change of it, which reads back. */
    @Test
    public void theReminderSwitchShowsTheStoredStateAndSendsAChange() {
        String me = Calls.signIn("13800000001");
        SettingActivity_ settings = start(SettingActivity_.class, SettingActivity_.intent(ctx).get());
        Switch total = (Switch) settings.findViewById(R.id.switch_total);
        // The switch is checked once the stored on state has loaded.
        Calls.idleUntil(total::isChecked);

        total.performClick();
        // The click is sent to the backend, where totalSwitch becomes "0".
        Calls.idleUntil(() -> "0".equals(Backend.store().get("user", me).getString("totalSwitch")));

        SettingActivity_ again = start(SettingActivity_.class, SettingActivity_.intent(ctx).get());
        // Lets the new screen finish loading before the switch is read.
        Calls.settle();
        assertFalse(((Switch) again.findViewById(R.id.switch_total)).isChecked());
    }

    @Test
    public void theAboutScreensShowTheVersion() {
        AboutUsActivity_ about = start(AboutUsActivity_.class, AboutUsActivity_.intent(ctx).get());
        // Both About screens show the same version text.
        assertEquals("佰塑通Android版1.0", ((TextView) about.findViewById(R.id.tv_app)).getText().toString());
        about.findViewById(R.id.tv_gy_app).performClick();
        AboutAppActivity_ app = start(AboutAppActivity_.class, shadowOf(about).getNextStartedActivity());
        assertEquals("佰塑通Android版1.0", ((TextView) app.findViewById(R.id.tv_app)).getText().toString());
    }

    @Test
    public void feedbackIsSentWithAPictureButNotEmpty() throws Exception {
        String me = Calls.signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity_ screen = start(FeedbackActivity_.class, FeedbackActivity_.intent(ctx).get());
        // Submitting with empty content is refused with a toast.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入建议内容", ShadowToast.getTextOfLatestToast());

        EditText content = (EditText) screen.findViewById(R.id.et_content);
        content.setText("希望增加按牌号筛选");
        // Focus is put on the content field as if the user had typed there.
        shadowOf(screen).setCurrentFocus(content);
        RecyclerView images = (RecyclerView) screen.findViewById(R.id.recycler);
        // Tapping the first item starts adding a picture; with one picture added the adapter holds
        // two items, one more than the pictures.
        images.getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_paizhao).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The camera is answered with request code 101 and a path extra pointing at a fresh PNG.
        shadowOf(screen).receiveResult(camera, 101, new Intent().putExtra("path", picture(ctx)).putExtra("type", 0));
        Calls.idleUntil(() -> images.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.btn_submit).performClick();
        Calls.idleUntil(screen::isFinishing);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        // The feedback record is found by the user id that signIn returned.
        JSONObject sent = Backend.store().first("feedback", f -> me.equals(f.getString("userId")));
        assertEquals("希望增加按牌号筛选", sent.getString("content"));
        // imageJson must be one readable address; reading at least one byte from it shows the
        // upload is served.
        assertTrue(new URL(sent.getString("imageJson")).openStream().read() >= 0);
    }
}
