/*
 * Fetches the current song's SongInfo from RemoteApi by its song ID, as the first step of the
 * lyric-loading chain. It reads the fragment's song when called, so a song must be set by then.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class SongInfoSupplier implements Callable
{
    final SongDetailFragment fragment;

    SongInfoSupplier(SongDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    public SongInfo fetchSong()
    {
        return RemoteApi.getSongInfo(this.fragment.song.getSongId());
    }

    @Override
    public Object call()
    {
        return fetchSong();
    }
}
