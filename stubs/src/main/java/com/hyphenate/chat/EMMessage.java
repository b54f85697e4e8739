package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's chat message (com.hyphenate.chat.EMMessage). The first commit's code
 * only receives these in EMMessageListener callbacks (ProductDetailActivity,
 * SupplyDemandDetailActivity) and hands them to EaseDingMessageHelper; the app's com.lorlerix.hx
 * chat screens create text messages, send them through EMClient's chat manager and read them back.
 * A message made by createTxtSendMessage is from the logged-in user; setFrom names another sender.
 */
public class EMMessage {
    private final EMTextMessageBody body;
    private final String to;
    private String from;
    private boolean unread;

    private EMMessage(EMTextMessageBody body, String from, String to, boolean unread) {
        this.body = body;
        this.from = from;
        this.to = to;
        this.unread = unread;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(new EMTextMessageBody(content), EMClient.getInstance().getCurrentUser(), username, false);
    }

    /** The receiver's own copy: same message, unread. */
    EMMessage copyForReceiver() {
        return new EMMessage(body, from, to, true);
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

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
