/*
 * Sends the sticker whose absolute index is stored in the clicked container's tag: a bomb item
 * through onBeanSent, or the picture list together with that index through onSongSent.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.model.BombEmoji;

class PicEmojiItemClickListener implements View.OnClickListener {

    final PicEmojiAdapter adapter;

    PicEmojiItemClickListener(PicEmojiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        PicEmojiRelativeLayout layout = adapter.layout;
        // An index beyond the active list, or a missing list, makes the click do nothing.
        if (layout.isBomb && layout.bombInfo != null) {
            if (index < layout.bombInfo.items.size()) {
                layout.emojiListener.onBeanSent((BombEmoji) layout.bombInfo.items.get(index));
            }
        } else if (!layout.isBomb && layout.picInfo != null && index < layout.picInfo.items.size()) {
            layout.emojiListener.onSongSent(layout.picInfo, index);
        }
    }
}
