/*
 * Applies background results to PrivateMessageManager on the looper it is given. Code 0 replaces
 * the message list with a loaded list and code 1 reports a failed load. Code 2 sends the read
 * broadcast and code 3 appends one new message. Only 0 and 1 clear the loading flag.
 */
package com.obvolin.xuerenmusic.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvolin.xuerenmusic.model.PrivateTalkContent;

import java.util.ArrayList;

class MessageHandler extends Handler {
    final PrivateMessageManager owner;

    MessageHandler(PrivateMessageManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                // Clearing and refilling keeps the same list object that getMessages hands out, so
                // holders see the new contents.
                ArrayList list = (ArrayList)msg.obj;
                this.owner.messages.clear();
                this.owner.messages.addAll(list);
                if(this.owner.listener != null) {
                    this.owner.listener.onMessagesLoaded();
                }

                this.owner.loading = false;
                break;
            case 1:
                if(this.owner.listener != null) {
                    this.owner.listener.onLoadFailed();
                }

                this.owner.loading = false;
                break;
            case 2:
                this.owner.sendReadBroadcast();
                break;
            case 3:
                PrivateTalkContent talk = (PrivateTalkContent)msg.obj;
                this.owner.messages.add(talk);
                if(this.owner.listener != null) {
                    this.owner.listener.onMessageAdded();
                }
        }

    }
}
