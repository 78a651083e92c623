package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate 3.x chat SDK's EMCmdMessageBody: the action name of a CMD message.
 */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
