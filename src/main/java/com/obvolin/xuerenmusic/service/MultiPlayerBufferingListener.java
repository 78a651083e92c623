/*
 * Copies each buffering percentage the player reports into MultiPlayer.bufferPercent, where the
 * completion listeners read it to tell whether an online track was fully buffered.
 */
package com.obvolin.xuerenmusic.service;

import android.media.MediaPlayer;
import android.util.Log;

class MultiPlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final MultiPlayer multiPlayer;

    MultiPlayerBufferingListener(MultiPlayer multiPlayer) {
        this.multiPlayer = multiPlayer;
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        this.multiPlayer.bufferPercent = percent;
        Log.i("qinhh", "onBufferingUpdate " + percent + ", " + multiPlayer.service.isPlaying());
    }

}
