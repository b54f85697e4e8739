/*
 * Shows a one-to-one text chat with the account passed as "userId", and sends text messages to it
 * through the chat SDK's chat manager. onCreate registers a message listener, then either loads
 * the stored conversation at once or first logs the app user into chat and loads it once that
 * succeeds; onDestroy removes the listener. Each change goes through refresh, which reloads the
 * whole conversation into the shared messages list that the adapter reads: a send, a received
 * message from this party, or a finished login. Each row is placed and given an avatar by
 * comparing its sender with the other party's account.
 */
package com.lorlerix.hx.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.hx.DemoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页面。Callers start it with a plain Intent and the other party's extras: "userId" (the chat
 * account), "nickName" (shown as the title) and "pic" (their avatar in their messages).
 * Each message sent carries the sender's name and avatar (ATTR_NICK_NAME, ATTR_PIC) and the
 * receiver's as given in the extras (ATTR_TO_NICK_NAME, ATTR_TO_PIC), so that either party's
 * conversation list (MyMessageActivity) can name the other.
 */
public class ChatActivity extends BaseActivity {

    public static final String ATTR_NICK_NAME = "nickName";
    public static final String ATTR_PIC = "pic";
    public static final String ATTR_TO_NICK_NAME = "toNickName";
    public static final String ATTR_TO_PIC = "toPic";

    /**
     * The other party's chat account. It is the conversation id, the receiver of sent messages,
     * and the value each row's sender is compared against, so it must not be null: the listener
     * and the adapter call equals on it.
     */
    private String toChatUsername;
    /**
     * The other party's avatar, used on their rows and sent with each message as ATTR_TO_PIC.
     */
    private String pic;

    private ListView lv_message;
    private EditText et_message;

    /**
     * The rows the adapter shows. Only refresh changes this list, and refresh runs only on the UI
     * thread, from onCreate, send or a posted Runnable.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    /**
     * Called for messages of every conversation. A batch with no message from this party is
     * ignored.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                if (toChatUsername.equals(message.getFrom())) {
                    // The chat SDK calls back on its own thread; the list changes on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                    // One matching message is enough, because refresh reloads every message of the
                    // conversation; the rest of the batch is not checked.
                    return;
                }
            }
        }

        // Commands, read and delivery receipts, recalls and changes leave the shown list as it is.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        pic = getIntent().getStringExtra("pic");

        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("nickName"));
        lv_message = (ListView) findViewById(R.id.lv_message);
        et_message = (EditText) findViewById(R.id.et_message);
        adapter = new MessageAdapter();
        lv_message.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // Registered for the life of the screen and removed again in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // The chat login does not outlast the app's process; the app user is logged in again here.
        if (EMClient.getInstance().isLoggedInBefore()) {
            refresh();
        } else {
            // Logs in with the saved user id and token. On success the conversation is loaded on
            // the UI thread; on failure a toast is shown and the list stays empty.
            DemoHelper.getInstance().login(this, new EMCallBack() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast(ChatActivity.this, "聊天登录失败");
                        }
                    });
                }
            });
        }
    }

    /**
     * 发送文字消息，空的不发
     */
    private void send() {
        String content = et_message.getText().toString();
        // TextUtils.isEmpty rejects only null and "", so a text of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // The sender's name and avatar are read from preferences at every send, so a changed
        // profile shows on later messages.
        message.setAttribute(ATTR_NICK_NAME, PrefsUtil.getString(this, "name"));
        message.setAttribute(ATTR_PIC, PrefsUtil.getString(this, "avatar"));
        message.setAttribute(ATTR_TO_NICK_NAME, getIntent().getStringExtra("nickName"));
        message.setAttribute(ATTR_TO_PIC, pic);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The input is cleared before refreshing, so a second tap on send finds it empty and sends
        // nothing.
        et_message.setText("");
        refresh();
    }

    /**
     * Shows the conversation as the chat keeps it, and marks it read.
     */
    private void refresh() {
        // Clearing and re-adding every message keeps the list equal to the stored conversation
        // without tracking what changed. If the conversation doesn't exist yet (null), the list
        // stays empty.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            // Every message shown while the screen is open counts as read, including ones that
            // arrive later through the listener.
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        // Jumps to the newest message, which is the last one in the list.
        lv_message.setSelection(messages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy so that later messages no longer refresh
        // this screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused. Gravity, avatar and text are all set again below for each
            // position, so nothing from the message it showed before remains.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            // Anything not sent by the other party counts as mine. For example, a message from the
            // other account is aligned START with pic, and one sent here is aligned END with the
            // current user's avatar.
            boolean mine = !toChatUsername.equals(message.getFrom());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
            ImageUtils.setImageUrlDefaultHead(ChatActivity.this, (ImageView) convertView.findViewById(R.id.iv_avatar),
                    mine ? DemoHelper.getInstance().getUserProfileManager().getCurrentUserAvatar() : pic);
            ((TextView) convertView.findViewById(R.id.tv_message)).setText(message.getBody().getMessage());
            return convertView;
        }
    }
}
