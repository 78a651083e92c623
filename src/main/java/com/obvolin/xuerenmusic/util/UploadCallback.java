/*
 * Casts each delivered value to SongInfo and reports it through MusicUtils.uploadSong; any other
 * type throws ClassCastException.
 */
package com.obvolin.xuerenmusic.util;

import com.obvolin.xuerenmusic.e.task.Consumer;
import com.obvolin.xuerenmusic.model.SongInfo;

final class UploadCallback implements Consumer {

    @Override
    public void accept(Object o) {
        uploadSong((SongInfo) o);
    }

    public void uploadSong(SongInfo info) {
        MusicUtils.uploadSong(info);
    }

}
