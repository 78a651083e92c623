/*
 * Receives connection events from the chat SDK and logs them. On a disconnect it posts a
 * DisconnectRunnable carrying the error code to the main thread.
 */
package com.obvolin.xuerenmusic;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMConnectionListener;

class ChatConnectionListener implements EMConnectionListener {
    final SnowManApp app;

    ChatConnectionListener(SnowManApp app) {
        this.app = app;
    }

    @Override
    public void onConnected() {
        Log.i("SnowMan", "HXService onConnected");
    }

    @Override
    public void onDisconnected(final int i) {
        Log.i("SnowMan", "HXService onDisconnected " + i);
        // A Handler on the main looper makes the follow-up run on the UI thread, whichever thread
        // delivers this callback.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new DisconnectRunnable(this, i);
        handler.post(runnable);
    }
}
