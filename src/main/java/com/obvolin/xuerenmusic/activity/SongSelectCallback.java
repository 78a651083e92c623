/*
 * A consumer that casts the delivered result to SongInfo and forwards it to the activity's
 * sendSelectedSong; a result of any other type makes accept throw ClassCastException.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.e.task.Consumer;
import com.obvolin.xuerenmusic.model.SongInfo;

class SongSelectCallback implements Consumer {
    final ChooseSongActivity activity;
    SongSelectCallback(ChooseSongActivity activity) {
        this.activity = activity;
    }
    
    public void onSongSelected(SongInfo songInfo) {
        activity.sendSelectedSong(songInfo);
    }

    @Override
    public void accept(Object result) {
        onSongSelected((SongInfo) result);
    }
}
