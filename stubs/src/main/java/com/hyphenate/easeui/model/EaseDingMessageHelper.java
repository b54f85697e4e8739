package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for EaseUI's group read-acknowledgement helper
 * (com.hyphenate.easeui.model.EaseDingMessageHelper). ProductDetailActivity and
 * SupplyDemandDetailActivity pass it every command message from onCmdMessageReceived. The
 * stand-in chat (EMClient) carries no command messages, so no acknowledgement ever reaches it:
 * handleAckMessage has nothing to record.
 */
public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public void handleAckMessage(EMMessage message) {
    }
}
