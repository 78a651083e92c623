/*
 * Fetches the SongInfo for the song id fixed at construction from RemoteApi; call returns it as an
 * Object, as the Callable signature requires.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class SongLoader implements Callable {
    final SongDetailActivity owner;
    final int songId;

    SongLoader(SongDetailActivity activity, int songId) {
        owner = activity;
        this.songId = songId;
    }

    public SongInfo loadSong() {
        return RemoteApi.getSongInfo(songId);
    }

    @Override
    public Object call() {
        return loadSong();
    }
}
