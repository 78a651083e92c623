/*
 * Runs when an asynchronous prepare finishes: it sets synchronous, the same flag prepareSync sets,
 * and asks the service to play unless a pause was requested while preparing.
 */
package com.obvolin.xuerenmusic.service;

import android.media.MediaPlayer;
import android.util.Log;

class MultiPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final MultiPlayer multiPlayer;

    MultiPlayerPreparedListener(MultiPlayer multiPlayer) {
        this.multiPlayer = multiPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("qinhh", "onPrepared " + multiPlayer.paused);
        multiPlayer.synchronous = true;
        if (!multiPlayer.paused) {
            multiPlayer.service.play();
        }
    }

}
