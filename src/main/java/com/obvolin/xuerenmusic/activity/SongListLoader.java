/*
 * A task that asks RemoteApi for songs matching the stored song's title and artist, and returns
 * the SongInfoList it gets back.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.e.task.Callable;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.SongInfoList;
import com.obvolin.xuerenmusic.util.RemoteApi;

class SongListLoader implements Callable {
    final ChooseSongActivity activity;
    final SongInfo songItem;
    SongListLoader(ChooseSongActivity activity, SongInfo song) {
        this.activity = activity;songItem=song;
    }
    
    /**
     * Load the song list matching the title and artist of songItem.
     */
    @Override
    public SongInfoList call() {
        // songItem must not be null here, because its title and then its artist are read to build
        // the request.
        return RemoteApi.getSongByArtist(
                 songItem.getTitle(),
                songItem.getArtist());
    }
}
