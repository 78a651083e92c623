/*
 * Advances the download progress bar from per-item completion broadcasts, and only for the album
 * this screen shows.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvolin.xuerenmusic.util.AppHelper;

class DownloadEmojiReceiver extends BroadcastReceiver {

    final DownloadEmojiActivity activity;

    DownloadEmojiReceiver(DownloadEmojiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("emoji_ablum_single_completed".equals(intent.getAction())) {
            String ablum = intent.getStringExtra("ablum_id");
            // Defaults to the loaded album's item count, or 0 before the album arrives.
            int max = intent.getIntExtra("ablum_max_size", activity.emojiAlbum == null ? 0 : activity.emojiAlbum.items.size());
            int down = intent.getIntExtra("ablum_max_download_position", 0);
            if (!AppHelper.isEmpty(ablum)) {
                // Compared against emojiUrl, the same value DownloadEmojiStartListener passes to
                // startAlbumLoad. For example, a matching id with no max extra, a 24-item album
                // and position 10 gives 10 of 24.
                if (ablum.equals(activity.emojiUrl)) {
                    activity.downloadProgress.setMax(max);
                    activity.downloadProgress.setProgress(down);
                }
            }

        }
    }
}
