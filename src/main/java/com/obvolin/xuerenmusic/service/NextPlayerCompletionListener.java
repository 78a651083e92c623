/*
 * Completion handler for asynchronously opened tracks. The hand-off to a queued next player
 * matches MultiPlayerCompletionListener, but otherwise the wake lock, messages 1 and 2 and the
 * end-of-play broadcast happen only when the service is offline or bufferPercent is 100, so an
 * online track ending before full buffering triggers nothing here.
 */
package com.obvolin.xuerenmusic.service;

import android.media.MediaPlayer;

class NextPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final MultiPlayer multiPlayer;

    NextPlayerCompletionListener(MultiPlayer multiPlayer) {
        this.multiPlayer = multiPlayer;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        if (mp == multiPlayer.player && multiPlayer.nextPlayer != null) {
            multiPlayer.player.release();
            multiPlayer.player = multiPlayer.nextPlayer;
            multiPlayer.nextPlayer = null;
            multiPlayer.handler.sendEmptyMessage(7);
        } else {
            if(!multiPlayer.service.onlineMode || (multiPlayer.service.onlineMode && multiPlayer.bufferPercent == 100)){
                multiPlayer.service.wakeLock.acquire(30000);
                multiPlayer.handler.sendEmptyMessage(1);
                multiPlayer.handler.sendEmptyMessage(2);
                multiPlayer.service.sendBroadcast("com.android.music.repeat_current_play_end");
            }
        }
    }

}
