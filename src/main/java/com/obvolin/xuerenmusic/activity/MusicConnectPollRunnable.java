/*
 * Polls every 500 ms until the music service has a song loaded; then, outside one-by-one mode, it
 * pushes the larger of the stored duration and the play position to TalkServiceConnector.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.MusicUtils;

class MusicConnectPollRunnable implements Runnable {
    final TalkActivity owner;

    MusicConnectPollRunnable(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        if(MusicUtils.hasSongLoaded()) {
            if(!owner.isOneByOne) {
                int state = (int) MusicUtils.getCurrentPosition();
                // Keeps the maximum, e.g. stored 180000 and position 200000 give 200000; a smaller
                // position never lowers it.
                owner.duration = owner.duration > state ? owner.duration : state;
                Log.i("vb", "handleMusicServiceConnect " + owner.duration);
                TalkServiceConnector.getInstance().setState(owner.duration);
            }
        }else{
            // poll again until the music service has a song loaded
            owner.handler.postDelayed(this, 500);
        }
    }
}
