package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate 3.x chat SDK's EMMessageBody: the common type of a message's text or command body.
 */
public abstract class EMMessageBody {
}
