package com.obvolin.xuerenmusic;

import android.os.Handler;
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
        // new Handler() binds to the calling thread's looper, so onDisconnected must run on a
        // thread that has one.
        Handler handler = new Handler();
        Runnable runnable = new DisconnectRunnable(this, i);
        handler.post(runnable);
    }
}
