/*
 * Reports one song through MusicUtils.uploadSong on whichever thread runs it; ThreadedUploader
 * starts one for each lookup result.
 */
package com.obvolin.xuerenmusic.util;

import com.obvolin.xuerenmusic.model.SongInfo;

class UploadRunnable implements Runnable {
    final ThreadedUploader owner;
    final SongInfo song;

    UploadRunnable(ThreadedUploader owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void run() {
        MusicUtils.uploadSong(song);
    }
}
