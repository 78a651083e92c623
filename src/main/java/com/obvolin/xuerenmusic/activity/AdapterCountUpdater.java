/*
 * Scrolls the message list to position messages.size(), which is the last row because the adapter
 * puts one spacer row before the messages.
 */
package com.obvolin.xuerenmusic.activity;

class AdapterCountUpdater implements Runnable {
    final ChatCallbackAdapter parent;

    AdapterCountUpdater(ChatCallbackAdapter callbackAdapter) {
        this.parent = callbackAdapter;
    }

    public void run() {
        this.parent.activity.messageList.scrollToPosition(this.parent.activity.messages.size());
    }
}
