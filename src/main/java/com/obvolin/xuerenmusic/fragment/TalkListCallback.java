package com.obvolin.xuerenmusic.fragment;

import android.app.Activity;
import android.util.Log;

import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.e.task.Consumer;

/**
 * Passes a loaded comment list to the barrage fragment, but only while its activity is alive and
 * the song it was requested for is still the current track.
 */
class TalkListCallback implements Consumer {

    final BarrageFragment fragment;
    final SongInfo songInfo;

    TalkListCallback(BarrageFragment fragment, SongInfo songInfo) {
        this.fragment = fragment;
        this.songInfo = songInfo;
    }

    public void onComments(CommentList result) {
        Activity ac = fragment.getActivity();
        if (ac == null || ac.isFinishing()) return;
        try {
            // A song id mismatch means the track changed after the request, so the old result is
            // dropped. Any exception in this block is printed and swallowed.
            if (songInfo.getSongId() != fragment.currentTrack.getSongId()) return;
            Log.i("lk", "mC");
            if (result != null) {
                Log.i("lk", "mC " + result.getComments().size());
                fragment.addComments(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accept(Object param) {
        onComments((CommentList) param);
    }
}
