package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for the Hyphenate 3.1-era EMMessageListener (method names before the 3.3 rename). The stand-in relay
 * delivers text messages to onMessageReceived and command messages to onCmdMessageReceived; it sends no
 * read or delivery acknowledgements and no change events.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
