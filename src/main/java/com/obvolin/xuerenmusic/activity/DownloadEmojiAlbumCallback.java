/*
 * Receives a loaded EmojiAlbum and fills the screen's preview image and name. A null album leaves
 * the screen and activity.emojiAlbum unchanged.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

class DownloadEmojiAlbumCallback implements Consumer {

    final DownloadEmojiActivity activity;

    DownloadEmojiAlbumCallback(DownloadEmojiActivity activity){
        this.activity = activity;
    }

    public void onAlbumLoaded(EmojiAlbum album) {
        if (album != null) {
            // Kept on the activity so DownloadEmojiReceiver can use the album's item count as its
            // default progress maximum.
            activity.emojiAlbum = album;
            ImageLoaderHelper.displayThumbnail(album.previewUrl,
                    activity.albumPreview);
            activity.albumName.setText(activity.emojiAlbum.name);
        }

    }

    @Override
    public void accept(Object value) {
        onAlbumLoaded((EmojiAlbum) value);
    }
}
