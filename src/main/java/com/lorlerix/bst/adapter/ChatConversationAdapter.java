package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.hx.ui.ChatActivity;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

/**
 * Binds one chat conversation of MyMessageActivity: the other party's avatar and name, the last
 * message and the unread count (hidden at zero).
 */
public class ChatConversationAdapter extends CommonAdapter<EMConversation> {

    public ChatConversationAdapter(Context context, List<EMConversation> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * The other party's name or avatar as the last message carries it (ChatActivity attaches both
     * parties'): from them, their own (theirs); from the user, the receiver's (receivers).
     */
    public static String other(EMConversation conversation, String theirs, String receivers) {
        EMMessage last = conversation.getLastMessage();
        // A last message sent by the conversation's id came from the other party, so their own
        // attributes name them; otherwise the user sent it and the receiver attributes do.
        return last.getStringAttribute(conversation.conversationId().equals(last.getFrom()) ? theirs : receivers, "");
    }

    @Override
    public void convert(ViewHolder viewHolder, EMConversation conversation) {
        // Avatar and name go through the same side test, so both always describe one party.
        ImageUtils.setImageUrlDefaultHead(mContext, (ImageView) viewHolder.getView(R.id.iv_avatar),
                other(conversation, ChatActivity.ATTR_PIC, ChatActivity.ATTR_TO_PIC));
        viewHolder.setText(R.id.tv_name, other(conversation, ChatActivity.ATTR_NICK_NAME, ChatActivity.ATTR_TO_NICK_NAME));
        viewHolder.setText(R.id.tv_message, conversation.getLastMessage().getBody().getMessage());
        TextView tv_unread = viewHolder.getView(R.id.tv_unread);
        int unread = conversation.getUnreadMsgCount();
        // GONE lets the row close the gap. The count is still set every bind so a recycled holder
        // never keeps an earlier row's number.
        tv_unread.setVisibility(unread == 0 ? View.GONE : View.VISIBLE);
        tv_unread.setText(String.valueOf(unread));
    }
}
