/*
 * Starts loading the album for activity.emojiUrl through EmojiManager and swaps the download
 * button for the progress bar that DownloadEmojiReceiver advances.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.chat.EmojiManager;

class DownloadEmojiStartListener implements View.OnClickListener {

    final DownloadEmojiActivity activity;

    DownloadEmojiStartListener(DownloadEmojiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EmojiManager.getInstance().startAlbumLoad(activity.emojiUrl);
        activity.downloadButton.setVisibility(View.GONE);
        activity.downloadProgress.setVisibility(View.VISIBLE);
    }
}
