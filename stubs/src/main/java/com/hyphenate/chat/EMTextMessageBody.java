package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's text message body (com.hyphenate.chat.EMTextMessageBody): the text of
 * an EMMessage made by EMMessage.createTxtSendMessage, read back by the app's chat screens.
 */
public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
