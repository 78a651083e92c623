/*
 * Fetches the SongInfo for the playback service's current song id through RemoteApi, for use as a
 * task Callable; a RemoteException from the service reaches the caller.
 */
package com.obvolin.xuerenmusic.util;

import android.os.RemoteException;

import com.obvolin.xuerenmusic.e.task.Callable;
import com.obvolin.xuerenmusic.model.SongInfo;

final class CurrentSongProvider implements Callable {

    @Override
    public Object call() throws RemoteException {
        return getCurrentSong();
    }

    public SongInfo getCurrentSong() throws RemoteException {

        return RemoteApi.getSongInfo(MusicUtils.musicService.getSongId());
    }

}
