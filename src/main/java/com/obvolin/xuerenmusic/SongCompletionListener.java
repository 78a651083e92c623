/*
 * Logs a message when the MediaPlayer it is attached to reports playback completion, keeping a
 * reference to the app that created it.
 */
package com.obvolin.xuerenmusic;

import android.media.MediaPlayer;
import android.util.Log;

class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    final SnowManApp app;

    SongCompletionListener(SnowManApp app) {
        this.app = app;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.i("q", "onCompletion");
    }
}
