/*
 * Copies a file from the source in args[2] to a temporary path built from args[0] and args[1],
 * then reports the path on the main thread.
 */
package com.obvolin.xuerenmusic.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class DownloadTask implements Runnable {
    final EmojiManager emojiManager;
    /**
     * Needs at least three elements, because run reads indexes 0, 1 and 2.
     */
    final String[] args;
    final String tag;
    final DownloadListener listener;

    DownloadTask(EmojiManager emojiManager, String[] args, DownloadListener listener, String tag) {
        super();
        this.emojiManager = emojiManager;
        this.args = args;
        this.listener = listener;
        this.tag = tag;
    }

    @Override 
    public void run() {
        String s = this.emojiManager.tmpPath(this.args[0], this.args[1]);
        boolean copied = this.emojiManager.copyFile(this.args[2], s);
        Log.i("qet", "res = " + copied);
        // A failed copy is only logged, so the listener is not called in that case.
        if(copied) {
            new Handler(Looper.getMainLooper()).post(new DownloadCallbackTask(this, s));
        }
    }
}
