/*
 * BaseResponse subclass holding a synchronized list of songs and long low/high cursors for paging.
 */
package com.obvolin.xuerenmusic.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongInfoList extends BaseResponse {
    /**
     * getSongs returns this list itself; iterating it needs a synchronized block on the list.
     */
    private List songs = Collections.synchronizedList(new ArrayList());
    private long lowCursor;
    /**
     * highCursor has only a setter and toString leaves out both cursors, so it cannot be read
     * back.
     */
    private long highCursor;
    public List getSongs() {
        return songs;
    }

    public void setLowCursor(long lowCursor) {
        this.lowCursor = lowCursor;
    }

    public long getLowCursor() {
        return lowCursor;
    }

    public void setHighCursor(long highCursor) {
        this.highCursor = highCursor;
    }

    @Override
    public String toString() {
        return "SongInfoList{" +
                "list=" + songs +
                '}';
    }
}
