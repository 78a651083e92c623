/*
 * Consumer that stores a loaded SongInfo in SongDetailActivity and refreshes its views; accept
 * casts its argument and forwards it.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.e.task.Consumer;

/** 根据歌曲ID获取详细信息之后刷新界面 */
class SongCallback implements Consumer {
    final SongDetailActivity owner;

    SongCallback(SongDetailActivity activity) {
        owner = activity;
    }

    public void onSongLoaded(SongInfo songInfo) {
        if(null != songInfo) {
            // A null result keeps the previous song info; songInfo is set before updateSongViews
            // runs.
            owner.songInfo = songInfo;
            owner.updateSongViews();
        }
    }

    @Override
    public void accept(Object object) {
        onSongLoaded((SongInfo)object);
    }
}
