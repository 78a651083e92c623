/*
 * Releases a MediaPlayer as soon as it finishes playing, so the player cannot be reused
 * afterwards.
 */
package com.obvolin.xuerenmusic.util;

import android.media.MediaPlayer;

final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
