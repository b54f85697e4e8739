package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for Hyphenate's chat message listener (com.hyphenate.EMMessageListener). Registered with
 * EMClient.getInstance().chatManager().addMessageListener(...) by ProductDetailActivity and
 * SupplyDemandDetailActivity, which override every method below. The stand-in chat calls
 * onMessageReceived on the main looper for each message sent to the logged-in user; it carries no
 * command messages, read or delivery receipts, recalls or changes, so the other methods are never
 * called by it.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
