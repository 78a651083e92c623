/*
 * Recovers from a dead media server by marking the MultiPlayer unprepared, replacing its player
 * with a fresh wake-locked one and posting message 3 after 2000 ms, returning true so the error
 * counts as handled. Any other error code is only logged, and returning false lets MediaPlayer go
 * on to call its completion listener.
 */
package com.obvolin.xuerenmusic.service;

import android.media.MediaPlayer;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

class MultiPlayerErrorListener implements MediaPlayer.OnErrorListener {

    final MultiPlayer multiPlayer;

    MultiPlayerErrorListener(MultiPlayer multiPlayer) {
        this.multiPlayer = multiPlayer;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        Log.i("yyy", "onError");
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                multiPlayer.prepared = false;
                multiPlayer.player.release();
                multiPlayer.player = new WakeLockMediaPlayer();
                multiPlayer.player.setWakeMode(multiPlayer.service, PowerManager.PARTIAL_WAKE_LOCK);
                final Message msg = multiPlayer.handler.obtainMessage(3);
                multiPlayer.handler.sendMessageDelayed(msg, 2000);
                return true;
            default:
                Log.d("MultiPlayer", "Error: " + what + "," + extra);
                break;
        }
        return false;
    }
}
