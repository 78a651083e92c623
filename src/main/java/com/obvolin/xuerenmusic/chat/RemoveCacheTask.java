/*
 * Runnable that passes its stored path to RemoteApi.reportInvitation, making that call on
 * whichever thread runs it.
 */
package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.util.RemoteApi;

class RemoveCacheTask implements Runnable {
    final ChatHandler chatHandler;
    final String path;

    RemoveCacheTask(ChatHandler chatHandler, String path) {
        super();
        this.chatHandler = chatHandler;
        this.path = path;
    }

    @Override 
    public void run() {
        RemoteApi.reportInvitation(this.path);
    }
}
