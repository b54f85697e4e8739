/*
 * Contains two tests of the messages screen. The first seeds the store directly with two users and
 * three notifications and makes one user current by writing its id and token to prefs. It then
 * checks the unread badges and the row that opens a list by type. The second runs a chat through
 * the app: a buyer logs in on the login screen, messages a supply's seller and logs out through
 * settings. The seller then logs in, sees the red dot, opens the conversation from the messages
 * screen, and reads and answers it, after which the unread count and the dot clear. Each test
 * starts and resets the backend itself.
 */
package com.lorlerix.bst.activity.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.main.MainActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.hx.ui.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user's messages: the unread counts of the push messages and the notifications the backend
 * holds for the logged-in user, and the row that opens each list; the user's chat conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /**
     * Returns the row's badge text when the badge is visible, an empty string when it is hidden,
     * and null when the row is not laid out. This lets polling tell a hidden badge from a missing
     * row.
     */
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
        // A user with token t is made current by storing its id and the same token in prefs,
        // without going through login.
        JSONObject me = Backend.store().add("user", new JSONObject().fluentPut("mobile", "13800000002").fluentPut("token", "t"));
        JSONObject other = Backend.store().add("user", new JSONObject().fluentPut("mobile", "13800000003"));
        PrefsUtil.setUserId(ctx, me.getString("id"));
        PrefsUtil.setToken(ctx, "t");
        String to = me.getString("id"), from = other.getString("id");
        // Three notifications go to me from the other user, and the last flag differs on the
        // third. The expected badges below are 2 on the first row and 1 on the second.
        Backend.store().notify(to, from, "0", "1", "有新的报价", "", true);
        Backend.store().notify(to, from, "1", "2", "回答了你的提问", "", true);
        Backend.store().notify(to, from, "2", "3", "评论了你的帖子", "", false);

        MyMessageActivity screen = Calls.open(MyMessageActivity_.class, MyMessageActivity_.intent(ctx).get());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        // Polls up to 300 times, idling the main looper and sleeping 10 ms each time, about 3
        // seconds in all, until both badges show. The asserts below then report what was seen if
        // the wait ran out.
        for (int i = 0; i < 300 && !("2".equals(badge(list, 0)) && "1".equals(badge(list, 1))); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2", badge(list, 0));
        assertEquals("1", badge(list, 1));
        assertEquals("推送", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The second row should open the push-info list with type 2.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("MyPushInfoActivity_"));
        assertEquals("2", next.getStringExtra("type"));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Logs in on the login screen, as the user does. */
    static void logIn(String phone) {
        // Types the phone and the password secret1 and taps login. The wait ends once the login
        // screen is finishing, which the test takes as the login having gone through.
        Activity login = Calls.open(PasswordLoginActivity_.class, PasswordLoginActivity_.intent(Calls.context()).get());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        Calls.idleUntil(login::isFinishing);
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        // Sends whatever the chat input holds at the tap.
        chat.findViewById(R.id.btn_send).performClick();
    }

    /**
     * A buyer writes twice to a supply's seller; the seller logs in, sees the red dot, finds the
     * conversation in 我的消息, reads and answers it, and the dot is gone.
     */
    @Test
    public void aChatFromASupplyIsListedReadAndAnswered() throws Exception {
        Backend.start();
        Backend.reset();
        Context ctx = Calls.context();
        Calls.signIn("13800000001");
        Calls.Answer published = new Calls.Answer();
        // The seller publishes the supply, and its id comes from the JSON string under data in the
        // answer.
        APIManager.getInstance().publishSupply(ctx, null, PrefsUtil.getUserId(ctx), "", "0", "塑料原料", "PP", "示例石化", "T30S", "",
                "1", "11", "111", "示例路1号", "0571-00000001", "0", "1", "本色", "9000", "20", "3.0", "", "", "", "", "", "0.91", "", published);
        org.json.JSONObject created = published.get();
        String supply = new org.json.JSONObject(created.getString("data")).getString("id");
        String buyer = Calls.signIn("13800000002");
        String avatar = "http://127.0.0.1/file/buyer.png";
        // The buyer is given an avatar URL in the store, then also logs in through the login
        // screen.
        Backend.store().get("user", buyer).put("avatar", avatar);
        logIn("13800000002");

        SupplyDemandDetailActivity_ detail = Calls.open(SupplyDemandDetailActivity_.class,
                SupplyDemandDetailActivity_.intent(ctx).id(supply).type(0).get());
        Calls.settle();
        // The private-message button starts the chat screen, which is then opened from the started
        // intent.
        detail.findViewById(R.id.ll_sixin).performClick();
        ChatActivity ask = Calls.open(shadowOf(detail).getNextStartedActivity());
        send(ask, "PP 还有货吗");
        // Two messages are sent, so the seller's conversation should show an unread count of 2 and
        // the latest text.
        send(ask, "能开票吗");
        SettingActivity_ settings = Calls.open(SettingActivity_.class, SettingActivity_.intent(ctx).get());
        settings.findViewById(R.id.rl_quit).performClick();
        // Quitting asks for confirmation in a dialog, and btn_ok there logs the buyer out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        logIn("13800000001");
        ActivityController<MainActivity_> main = Calls.screen(MainActivity_.class, MainActivity_.intent(ctx).get());
        main.get().findViewById(R.id.tv_mine).performClick();
        View dot = main.get().findViewById(R.id.iv_hongdian);
        // The red dot is awaited rather than asserted at once, since it appears only after the
        // mine tab is shown.
        Calls.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        main.get().findViewById(R.id.rl_wdxx).performClick();
        ActivityController<MyMessageActivity_> messages = Calls.screen(MyMessageActivity_.class, shadowOf(main.get()).getNextStartedActivity());
        RecyclerView chats = (RecyclerView) messages.get().findViewById(R.id.recycler_chat);
        Calls.idleUntil(() -> chats.getChildCount() == 1);
        View row = chats.getChildAt(0);
        // The name shown is the buyer's masked phone, with 13800000002 appearing as 138****0002.
        assertEquals("138****0002", text(row, R.id.tv_name));
        assertEquals("能开票吗", text(row, R.id.tv_message));
        assertEquals("2", text(row, R.id.tv_unread));

        row.performClick();
        Intent open = shadowOf(messages.get()).getNextStartedActivity();
        // The chat intent carries the buyer's display name, avatar URL and user id.
        assertEquals("138****0002", open.getStringExtra("nickName"));
        assertEquals(avatar, open.getStringExtra("pic"));
        assertEquals(buyer, open.getStringExtra("userId"));
        // The messages screen is paused while the chat is in front and resumed afterwards, and the
        // list is expected to update on resume.
        messages.pause();
        ChatActivity answer = Calls.open(open);
        ListAdapter read = ((ListView) answer.findViewById(R.id.lv_message)).getAdapter();
        // Opening the chat shows both of the buyer's messages in the order sent.
        assertEquals(2, read.getCount());
        assertEquals("PP 还有货吗", ((EMMessage) read.getItem(0)).getBody().getMessage());
        assertEquals("能开票吗", ((EMMessage) read.getItem(1)).getBody().getMessage());
        send(answer, "有货，能开");
        answer.finish();

        messages.resume();
        Calls.idleUntil(() -> "有货，能开".equals(text(chats.getChildAt(0), R.id.tv_message)));
        // After reading and answering, the row's unread count is hidden.
        assertEquals(View.GONE, chats.getChildAt(0).findViewById(R.id.tv_unread).getVisibility());
        // Pausing and resuming the main screen is followed by a wait for the red dot to go.
        main.pause().resume();
        Calls.idleUntil(() -> dot.getVisibility() != View.VISIBLE);
    }
}
