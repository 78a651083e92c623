/*
 * Runs the now-playing progress loop on the given looper: each message with what 100 refreshes
 * progress, then asks the layout to schedule the next tick. Other messages are ignored.
 */
package com.obvolin.xuerenmusic.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NowPlayingHandler extends Handler {

    final NowPlayingLayout layout;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // progress refresh tick
            case 100:
                layout.updateProgress();
                layout.scheduleProgressUpdate();
                break;
            default:
                break;
        }
    }

    NowPlayingHandler(NowPlayingLayout layout, Looper looper) {
        super(looper);
        this.layout = layout;
    }
}
