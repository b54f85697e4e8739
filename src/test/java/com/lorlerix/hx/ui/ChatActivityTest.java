/*
 * Opens ChatActivity with the extras its callers pass: a nickname, a picture and the other party's
 * user id 202. It then checks sending and receiving through the chat client. Before each test, a
 * fresh user id is signed in, the client is logged out and the screen is opened. The list adapter
 * is kept so tests can compare what the list shows with the conversation the client holds.
 */
package com.lorlerix.hx.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat screen, opened as its callers open it: sending, the empty text, and messages that come in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private ChatActivity chat;
    private ListAdapter list;
    /** The chat keeps every user's conversations for the whole run: a new user for each test. */
    private final String me = "u" + System.nanoTime();

    @Before
    public void openChatWithExpert() {
        Application app = RuntimeEnvironment.getApplication();
        // The user id and token go into prefs before the screen opens, so messages are sent from
        // me.
        PrefsUtil.setUserId(app, me);
        PrefsUtil.setToken(app, "token");
        EMClient.getInstance().logout(true);
        chat = Calls.open(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("nickName", "王工").putExtra("pic", "").putExtra("userId", "202"));
        // Idling lets work the screen posted while opening finish before the list is read.
        shadowOf(getMainLooper()).idle();
        list = ((ListView) chat.findViewById(R.id.lv_message)).getAdapter();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void aTypedMessageIsSentAndShownAnEmptyOneIsNot() {
        EditText field = (EditText) chat.findViewById(R.id.et_message);
        // Sending with the field empty neither lists nor sends anything, and no conversation with
        // 202 exists yet.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, list.getCount());
        assertNull(EMClient.getInstance().chatManager().getConversation("202"));

        field.setText("PP 还有货吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The first message of the conversation with 202 is the one just sent.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("202").getAllMessages().get(0);
        assertEquals("PP 还有货吗", sent.getBody().getMessage());
        assertEquals(me, sent.getFrom());
        assertEquals(1, list.getCount());
        assertEquals(sent, list.getItem(0));
        // A successful send clears the field.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void aMessageFromTheOtherPartyShowsAndIsRead() {
        // Each message is created with me as recipient and given its sender by setFrom, so it
        // arrives as an incoming message to me.
        EMMessage fromOther = EMMessage.createTxtSendMessage("有，明天发货", me);
        fromOther.setFrom("202");
        EMMessage fromSomeoneElse = EMMessage.createTxtSendMessage("在吗", me);
        fromSomeoneElse.setFrom("303");
        // Both are passed through the chat manager so they land in this user's conversations, as
        // the counts below check.
        EMClient.getInstance().chatManager().sendMessage(fromOther);
        EMClient.getInstance().chatManager().sendMessage(fromSomeoneElse);
        shadowOf(getMainLooper()).idle();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("202");
        assertEquals(1, list.getCount());
        assertEquals("有，明天发货", ((EMMessage) list.getItem(0)).getBody().getMessage());
        // The open chat with 202 marks its message read. The message from 303 stays unread and
        // keeps the total unread count at 1.
        assertEquals(0, conversation.getUnreadMsgCount());
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }
}
