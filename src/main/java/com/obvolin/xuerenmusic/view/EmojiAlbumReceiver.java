/*
 * Refreshes emoji album pages of a TextSendLayout when album broadcasts arrive. An inner-album
 * completion looks up the album's index and gives that page its resource info. A single-album
 * completion goes to the layout's handleAlbumResult. An extra-album completion does nothing.
 */
package com.obvolin.xuerenmusic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.util.AppHelper;

class EmojiAlbumReceiver extends BroadcastReceiver {

    final TextSendLayout layout;

    EmojiAlbumReceiver(TextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("d", "onReceive " + intent.getAction());

        if ("emoji_inner_ablum_completed".equals(intent.getAction())) {

            String ablumId = intent.getStringExtra("ablum_id");

            // A missing or empty album id is ignored.
            if (!AppHelper.isEmpty(ablumId)) {

                // The same index selects both the page and its resource info, so pages and
                // resInfos must stay in the same order.
                int index = EmojiManager.getInstance().indexOfAlbum(ablumId);

                Log.i("d", "onReceive " + index);
                ((PicEmojiRelativeLayout) layout.pages.get(index)).setResInfo(layout.resInfos.get(index));
            }
        } else if (!"emoji_extra_ablum_completed".equals(intent.getAction())
                && "emoji_ablum_single_completed".equals(intent.getAction())) {

            layout.handleAlbumResult(intent);
        }
    }
}
