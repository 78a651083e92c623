/*
 * Writes one incoming item to MessageManager's database on its own thread, chosen by type: 2 is a
 * private message, 0 a received state and 1 a request state. Any other type does nothing.
 */
package com.obvolin.xuerenmusic.chat;

import android.content.Intent;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.UserStateInfo;

class MessageDispatchThread extends Thread {
    final MessageManager messageManager;
    int type;
    Object payload;

    public MessageDispatchThread(MessageManager messageManager, int type, Object payload) {
        super();
        this.messageManager = messageManager;
        this.type = type;
        this.payload = payload;
    }

    @Override 
    public void run() {
        // The payload must match the class its type expects, or the cast throws
        // ClassCastException.
        switch(this.type) {
            case 0x2: {
                // Private messages are always stored. Only once MessageManager has finished
                // loading are they also added in memory, passed to PrivateMessageManager and
                // announced with br_new_private_msg carrying the sender's snowId.
                PrivateTalkContent content = (PrivateTalkContent)this.payload;
                this.messageManager.database.insertMessage(content);
                if(this.messageManager.loaded) {
                    this.messageManager.addMessageItem(content);
                    PrivateMessageManager.getInstance().notifyNewMessage(content);
                    Intent intent = new Intent();
                    intent.setAction("br_new_private_msg");
                    intent.putExtra("snowId", content.getUserInfo().getSnowUid());
                    SnowManApp.getInstance().sendBroadcast(intent);
                }
                break;
            }
            case 0x0: {
                this.messageManager.database.insertReceived(((UserStateInfo)this.payload));
                break;
            }
            case 0x1: {
                this.messageManager.database.insertRequest(((UserStateInfo)this.payload));
                break;
            }
        }
    }
}
