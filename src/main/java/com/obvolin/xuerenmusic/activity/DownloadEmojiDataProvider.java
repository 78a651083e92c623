package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

/**
 * Fetches the album for activity.emojiUrl on behalf of the current user; call() hands it to the
 * paired Consumer.
 */
class DownloadEmojiDataProvider implements Callable {

    final DownloadEmojiActivity activity;

    DownloadEmojiDataProvider(DownloadEmojiActivity activity){
        this.activity = activity;
    }

    public EmojiAlbum loadAlbum() {
        return RemoteApi.getEmojiAlbum(activity.emojiUrl, CurrentSession.getInstance().getCurrentUserId());
    }

    @Override
    public Object call() {
        return loadAlbum();
    }
}
