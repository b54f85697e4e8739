package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Hyphenate's chat manager (com.hyphenate.chat.EMChatManager), reached through
 * EMClient.getInstance().chatManager(). Callers: ProductDetailActivity and
 * SupplyDemandDetailActivity (addMessageListener, getUnreadMsgsCount), MineFragment
 * (getUnreadMsgsCount), MyMessageActivity (getAllConversations) and the app's com.lorlerix.hx chat
 * screens (sendMessage, getConversation, removeMessageListener).
 *
 * Keeps the conversations of every user in memory, keyed by user and then by the other party.
 * sendMessage stores the message in the sender's conversation with the receiver (read) and a copy
 * in the receiver's conversation with the sender (unread); when the receiver is the logged-in user,
 * the registered listeners get onMessageReceived on the main looper.
 */
public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** A message with no sender (nobody logged in when it was made) is not sent. */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            return;
        }
        final EMMessage received = message.copyForReceiver();
        final List<EMMessageListener> toNotify;
        synchronized (this) {
            conversation(message.getFrom(), message.getTo()).add(message);
            conversation(message.getTo(), message.getFrom()).add(received);
            toNotify = message.getTo().equals(client.getCurrentUser())
                    ? new ArrayList<>(listeners) : Collections.<EMMessageListener>emptyList();
        }
        if (toNotify.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : toNotify) {
                    listener.onMessageReceived(Collections.singletonList(received));
                }
            }
        });
    }

    /** The logged-in user's conversation with username, or null when they have none. */
    public synchronized EMConversation getConversation(String username) {
        Map<String, EMConversation> mine = conversations(client.getCurrentUser(), false);
        return mine == null ? null : mine.get(username);
    }

    /** The logged-in user's conversations, keyed by the other party; empty when nobody is logged in. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = conversations(client.getCurrentUser(), false);
        return mine == null ? new HashMap<String, EMConversation>() : new LinkedHashMap<>(mine);
    }

    /** Unread messages over all the logged-in user's conversations; 0 when nobody is logged in. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    private Map<String, EMConversation> conversations(String user, boolean create) {
        if (user == null) {
            return null;
        }
        Map<String, EMConversation> map = store.get(user);
        if (map == null && create) {
            map = new LinkedHashMap<>();
            store.put(user, map);
        }
        return map;
    }

    private EMConversation conversation(String user, String peer) {
        Map<String, EMConversation> map = conversations(user, true);
        EMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }
}
