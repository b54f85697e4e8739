package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.ChatConversationAdapter;
import com.lorlerix.bst.adapter.MyMessageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.MessageModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.hx.ui.ChatActivity;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The user's messages: one row for push messages and one for notifications, each with its unread
 * count; a row opens its list (MyPushInfoActivity, type "1" push, "2" notifications), which marks
 * them read. Below them, the logged-in user's chat conversations, newest first, with the other
 * party, the last message and the unread count; a conversation opens ChatActivity, which marks it
 * read. The counts and the conversations are read again each time the screen comes back.
 */
@EActivity(R.layout.activity_my_message)
public class MyMessageActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView recycler;
    @ViewById
    RecyclerView recycler_chat;

    List<MessageModel> models = new ArrayList<>();
    private MyMessageAdapter adapter;
    List<EMConversation> conversations = new ArrayList<>();
    private ChatConversationAdapter chatAdapter;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("我的消息");
        MessageModel push = new MessageModel();
        push.setName("推送");
        MessageModel notice = new MessageModel();
        notice.setName("通知");
        models.add(push);
        models.add(notice);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMessageAdapter(this, models, R.layout.item_my_message);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                MyPushInfoActivity_.intent(MyMessageActivity.this).type(i == 0 ? "1" : "2").start();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
        recycler_chat.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatConversationAdapter(this, conversations, R.layout.item_chat_conversation);
        recycler_chat.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener(new OnItemClickListener<EMConversation>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, EMConversation conversation, int i) {
                startActivity(new Intent(MyMessageActivity.this, ChatActivity.class)
                        .putExtra("nickName", ChatConversationAdapter.other(conversation, ChatActivity.ATTR_NICK_NAME, ChatActivity.ATTR_TO_NICK_NAME))
                        .putExtra("pic", ChatConversationAdapter.other(conversation, ChatActivity.ATTR_PIC, ChatActivity.ATTR_TO_PIC))
                        .putExtra("userId", conversation.conversationId()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, EMConversation conversation, int i) {
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        APIManager.getInstance().getMessagePushUnread(this, unread(models.get(0)));
        APIManager.getInstance().getUserMessageUnread(this, unread(models.get(1)));
        conversations.clear();
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        chatAdapter.notifyDataSetChanged();
    }

    /** Puts the unread count ("count") on the row. */
    private APIManager.APIManagerInterface.common_object unread(final MessageModel row) {
        return new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                row.setNum(((JSONObject) model).getIntValue("count"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, org.json.JSONObject response) {
            }
        };
    }

    @Click
    void iv_back() {
        finish();
    }
}
