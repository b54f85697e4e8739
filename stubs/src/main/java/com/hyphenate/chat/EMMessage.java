package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Hyphenate's chat message (com.hyphenate.chat.EMMessage). The first commit's code
 * only receives these in EMMessageListener callbacks (ProductDetailActivity,
 * SupplyDemandDetailActivity) and hands them to EaseDingMessageHelper; the app's com.lorlerix.hx
 * chat screens create text messages, attach string attributes, send them through EMClient's chat
 * manager and read them back; MyMessageActivity reads the attributes and the time of the last one.
 * A message made by createTxtSendMessage is from the logged-in user, timed when it is made;
 * setFrom names another sender.
 */
public class EMMessage {
    private final EMTextMessageBody body;
    private final String to;
    private final long msgTime;
    private final Map<String, String> attributes;
    private String from;
    private boolean unread;

    private EMMessage(EMTextMessageBody body, String from, String to, long msgTime, Map<String, String> attributes, boolean unread) {
        this.body = body;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
        this.attributes = attributes;
        this.unread = unread;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(new EMTextMessageBody(content), EMClient.getInstance().getCurrentUser(), username,
                System.currentTimeMillis(), new HashMap<String, String>(), false);
    }

    /** The receiver's own copy: same message, time and attributes, unread. */
    EMMessage copyForReceiver() {
        return new EMMessage(body, from, to, msgTime, new HashMap<>(attributes), true);
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** When the message was made, in milliseconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    /** The attribute's value, or defaultValue when the message has none. */
    public String getStringAttribute(String attribute, String defaultValue) {
        String value = attributes.get(attribute);
        return value == null ? defaultValue : value;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
