/*
 * Carries the disconnect code from ConnectionListener to the main thread. There, run compares the
 * code with 207 and 803 and checks network availability through the Hyphenate NetUtils.
 */
package com.obvolin.xuerenmusic.chat;

import com.hyphenate.util.NetUtils;

class DisconnectRunnable implements Runnable {
    final int code;
    final ConnectionListener connectionListener;

    DisconnectRunnable(ConnectionListener connectionListener, int code) {
        super();
        this.connectionListener = connectionListener;
        this.code = code;
    }

    @Override 
    public void run() {
        if(this.code == 207 || this.code == 803 || !NetUtils.hasNetwork(ChatHandler.app)) {
            // no action is taken here
        }
    }
}
