package com.obvolin.xuerenmusic.util;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.e.task.Consumer;

/**
 * Adapter that hands each SongInfo from the task chain to the listener's onResult unchanged.
 */
final class ResultForwarder implements Consumer {

    final ResultListener owner;

    ResultForwarder(ResultListener outer) {
        this.owner = outer;
    }

    @Override
    public void accept(Object songInfo) {
        owner.onResult((SongInfo) songInfo);
    }
}
