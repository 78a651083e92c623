/*
 * Handles the end of a track opened synchronously. If the finished player is the current one and a
 * next player is queued, it releases the old player, promotes the next one and posts message 7;
 * otherwise it holds the service wake lock for 30 seconds, posts messages 1 and 2, and broadcasts
 * the end-of-play action unless the service is online and the track is less than fully buffered.
 */
package com.obvolin.xuerenmusic.service;

import android.media.MediaPlayer;

class MultiPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final MultiPlayer multiPlayer;

    MultiPlayerCompletionListener(MultiPlayer multiPlayer) {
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
            multiPlayer.service.wakeLock.acquire(30000);
            multiPlayer.handler.sendEmptyMessage(1);
            multiPlayer.handler.sendEmptyMessage(2);
            if(!multiPlayer.service.onlineMode || (multiPlayer.service.onlineMode && multiPlayer.bufferPercent == 100)){
                multiPlayer.service.sendBroadcast("com.android.music.repeat_current_play_end");
            }
        }
    }

}
