/*
 * Callbacks that MessageHandler invokes after a load, an appended message, or a failed load.
 */
package com.obvolin.xuerenmusic.chat;

public interface MessageListener {
    void onMessagesLoaded();

    void onMessageAdded();

    void onLoadFailed();
}
