/*
 * Reads the partner's private messages on a background thread and posts the outcome to the owner's
 * handler. A null list posts code 1. Otherwise it posts the list as code 0, marks the messages
 * read in the database and posts code 2 for the read broadcast.
 */
package com.obvolin.xuerenmusic.chat;

import java.util.List;

class MessageLoadThread extends Thread {
    final PrivateMessageManager owner;

    MessageLoadThread(PrivateMessageManager owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.loading = true;
        List list = this.owner.parseMessages(this.owner.queryCursor());
        if(list == null) {
            this.owner.handler.obtainMessage(1).sendToTarget();
        } else {
            this.owner.handler.obtainMessage(0, list).sendToTarget();
            this.owner.setMessagesRead(false);
            this.owner.handler.obtainMessage(2).sendToTarget();
        }

    }
}
