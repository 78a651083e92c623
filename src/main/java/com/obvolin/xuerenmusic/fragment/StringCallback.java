/*
 * Consumer that receives a lyric URL and has LrcUtil download it into the owner's lyrics; a null
 * URL is ignored.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.util.LrcUtil;
import com.obvolin.xuerenmusic.e.task.Consumer;

class StringCallback implements Consumer {
    final SongDetailFragment owner;

    StringCallback(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        handleLyric((String) o);
    }

    public void handleLyric(String lrcUrl) {
        if (null != lrcUrl) {
            LrcUtil.downloadLyric(lrcUrl, owner.lyrics);
        }
    }
}
