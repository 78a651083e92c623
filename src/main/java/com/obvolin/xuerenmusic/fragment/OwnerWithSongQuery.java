/*
 * Fetches one page of song owners for OwnerWithSongFg. When it runs, it reads the fragment's
 * songId, nextCursor, sexType and filterId and calls RemoteApi.getSongOwners with a page size of
 * 20. loadData runs it on the IO executor.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class OwnerWithSongQuery implements Callable {
    final OwnerWithSongFg fragment;

    OwnerWithSongQuery(OwnerWithSongFg fg) {
        fragment = fg;
    }

    public PagedTimeline queryUsers() {
        LogHelper.logMessage("test queryOwnerWithSong", fragment.songId + "");
        LogHelper.logMessage("test-sex", fragment.sexType + "");
        PagedTimeline t = RemoteApi.getSongOwners(fragment.songId, fragment.nextCursor, 20, fragment.sexType, fragment.filterId);
        return t;
    }

    @Override
    public Object call() {
        return queryUsers();
    }
}
