/*
 * Loads one window of barrage comments for the song on an IO thread, and moves the fragment's time
 * window forward by four seconds on each call.
 */
package com.obvolin.xuerenmusic.fragment;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.RemoteApi;

class PageLoadTask implements com.obvolin.xuerenmusic.e.task.Callable {
    final BarrageFragment page;
    final SongInfo song;
    PageLoadTask(BarrageFragment f, SongInfo s) {
        page = f;
        song = s;
    }

    /**
     * Returns null when there is no current track or no song; the window then stays for the next load.
     */
    public CommentList loadPage() {
        if (page.currentTrack!=null && song != null) {
            // While lastIndex is zero or below, the window starts at startSecond. Afterwards it
            // starts at the previous end, so a startSecond of 10 gives 10 to 14 and then 14 to 18.
            page.lastSecond = page.lastIndex > 0 ? page.lastIndex : page.startSecond;
            page.lastIndex = page.lastSecond + 4;
            Log.i("lk", "mTimeEnd " + page.lastIndex + ", mTimeOrigin " + page.lastSecond + " , " + page.currentTrack.getSongId());
            return song != null ? RemoteApi.getBarrageComments(CurrentSession.getInstance().getCurrentUserId(),
                    song.getSongId(), page.lastSecond, 4) : null;
        }
        return null;
    }

    @Override
    public Object call() {
        return loadPage();
    }
}
