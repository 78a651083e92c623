/*
 * A task for ChooseSongActivity that looks up one song's info through RemoteApi by the index given
 * at construction.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.e.task.Callable;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.RemoteApi;

class SongByIndexLoader implements Callable {
    final ChooseSongActivity activity;
    /**
     * This index is fixed per loader and is passed unchanged to RemoteApi.getSongInfo.
     */
    final int songIndex;
    SongByIndexLoader(ChooseSongActivity activity, int index) {
        this.activity = activity;songIndex=index;
    }

    /**
     * Load the song info for songIndex
     */
    @Override
    public SongInfo call() {
        return RemoteApi.getSongInfo(songIndex);
    }
}
