/*
 * Waits until the song is fully buffered, then, if the play position exceeds the song's listed
 * duration, stores that position as the talk duration and shares it with the talk manager and
 * ChatHandler. It sleeps in a loop, so it must run off the UI thread, and it finishes by posting a
 * no-op to the UI thread.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.util.MusicUtils;

class TalkDurationResetRunnable implements Runnable {
    final TalkActivity owner;

    TalkDurationResetRunnable(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        // Blocks this thread, checking once a second, until the buffer percent reaches 100.
        while(MusicUtils.getBufferPercent() != 100) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        int current = (int) MusicUtils.getCurrentPosition();
        // E.g. position 250000 against duration 240000 updates to 250000, while any position up to
        // 240000 leaves everything unchanged.
        if(current > owner.songInfo.getDuration()) {
            owner.duration = current;
            Log.i("vb", "resetTalkDuration " + owner.duration);
            owner.talkManager.setState(owner.duration);
            Log.i(BaseActivity2.TAG, "resetTalkDuration " + owner.duration);
            ChatHandler.getInstance().sendSongDuration(current);
        }
        owner.runOnUiThread(new EmptyRunnable(this));
    }
}
