/*
 * Runnable that sends the stored boolean to RemoteApi.setChatingStatus, making that call on
 * whichever thread runs it.
 */
package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.util.RemoteApi;

class ConfigUpdateTask implements Runnable {
    final ChatHandler chatHandler;
    final boolean flag;

    ConfigUpdateTask(ChatHandler chatHandler, boolean flag) {
        super();
        this.chatHandler = chatHandler;
        this.flag = flag;
    }

    @Override 
    public void run() {
        RemoteApi.setChatingStatus(this.flag);
    }
}
