/*
 * Receives connection events from the Hyphenate chat client. A connect is only logged; a
 * disconnect is handed with its error code to DisconnectRunnable on the main thread.
 */
package com.obvolin.xuerenmusic.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMConnectionListener;

class ConnectionListener implements EMConnectionListener {
    final ChatHandler chatHandler;

    ConnectionListener(ChatHandler chatHandler) {
        super();
        this.chatHandler = chatHandler;
    }

    @Override  // com.hyphenate.EMConnectionListener
    public void onConnected() {
        Log.i(ChatHandler.logTag, "HXService onConnected");
    }

    @Override  // com.hyphenate.EMConnectionListener
    public void onDisconnected(int error) {
        Log.i(ChatHandler.logTag, "HXService onDisconnected " + error);
        // A Handler bound to the main looper runs DisconnectRunnable on the UI thread, whatever
        // thread this callback arrived on.
        new Handler(Looper.getMainLooper()).post(new DisconnectRunnable(this, error));
    }
}
