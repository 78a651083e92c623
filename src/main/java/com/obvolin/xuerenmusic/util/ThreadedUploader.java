/*
 * Uploads each looked-up song through MusicUtils.uploadSong on a new thread.
 */
package com.obvolin.xuerenmusic.util;

import com.obvolin.xuerenmusic.model.SongInfo;

final class ThreadedUploader implements ResultListener {

    @Override
    public void onResult(SongInfo info) {
        new Thread(new UploadRunnable(this, info)).start();
    }

}
