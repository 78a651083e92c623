/*
 * When the MediaPlayer it is attached to finishes, sets SplashActivity.audioFinished and only then
 * calls registerMusicActionReceiver.
 */
package com.obvolin.xuerenmusic.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final SplashActivity owner;

    PlaybackCompletionListener(SplashActivity activity) {
        owner = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.audioFinished = true;
        owner.registerMusicActionReceiver();
    }
}
