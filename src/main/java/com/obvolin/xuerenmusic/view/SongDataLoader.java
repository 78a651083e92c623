/*
 * Fetches, for the current song, a page of listening users and the total listener count, and
 * returns both as a [timeline, count] pair in the shape CountUpdateListener reads.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;

import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class SongDataLoader implements Callable {

    final NowPlayingLayout layout;

    SongDataLoader(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public Object call() {
        return loadSongData();
    }

    public Object[] loadSongData() {
        PagedTimeline timeline;
        long current = Long.MAX_VALUE;
        // Reads partnerInfo, so it must be set before the task runs.
        Log.i("qc", "query id " + layout.partnerInfo.getSongId());
        timeline = RemoteApi.getListeningUsers(layout.partnerInfo.getSongId(), current, 5, -1, -1);
        Log.i("qc", timeline.getItems().size() + " size ");
        int length = RemoteApi.getListeningUserCount(layout.partnerInfo.getSongId());
        Log.i("qc", length + " length ");
        return new Object[] { timeline, length };
    }
}
