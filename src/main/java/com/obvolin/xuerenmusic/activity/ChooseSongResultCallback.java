package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.e.task.Consumer;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.SongInfoList;

/**
 * When we load a list of songs for the selected song, this callback will be
 * invoked, we check whether there is any result, if yes, we chose the first
 * one, or we display that there is no song.
 */
class ChooseSongResultCallback implements Consumer {
    /**
     * Kept so the result can be handed back to the activity that started the song lookup.
     */
    final ChooseSongActivity activity;
    ChooseSongResultCallback(ChooseSongActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when we finish loading the song list for selected song, we check
     * the song list, if there are result, we chose the first one, or we
     * display that there is no song.
     */
    public void onSongListLoaded(SongInfoList songList) {
        try {
            // A null list and an empty list both count as no song: a toast is shown and nothing is
            // chosen.
            if (songList == null || songList.getSongs().size() == 0) {
                activity.showToast(R.string.request_song_error_no_song);
            } else {
                // Only the first match is used; any further songs in the list are ignored.
                SongInfo song = (SongInfo) songList.getSongs().get(0);
                activity.loadSongByIndex(song.getSongId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accept(Object result) {
        onSongListLoaded((SongInfoList) result);
    }
}
