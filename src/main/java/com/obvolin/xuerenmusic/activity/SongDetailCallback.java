/*
 * ResultListener doing the same as SongCallback and also logging the song: a non-null SongInfo
 * replaces owner.songInfo and refreshes the views, and a null one is ignored.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.ResultListener;

class SongDetailCallback implements ResultListener {
    final SongDetailActivity owner;

    SongDetailCallback(SongDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onResult(SongInfo songInfo) {
        if(null != songInfo) {
            LogHelper.logMessage("yyy", songInfo.toString());
            owner.songInfo = songInfo;
            owner.updateSongViews();
        }
    }
}
