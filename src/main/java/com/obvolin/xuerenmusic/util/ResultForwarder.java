package com.obvolin.xuerenmusic.util;

import com.obvolin.xuerenmusic.model.SongInfo;

/**
 * Adapter that hands each SongInfo from RequestApi to the listener's onResult unchanged.
 */
final class ResultForwarder implements RequestApi.Consumer<SongInfo> {

    final ResultListener owner;

    ResultForwarder(ResultListener outer) {
        this.owner = outer;
    }

    @Override
    public void accept(SongInfo songInfo) {
        owner.onResult(songInfo);
    }
}
