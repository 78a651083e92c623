/*
 * Holds one sticker cell's container, GIF image and name views so recycled cells can rebind
 * without lookups.
 */
package com.obvolin.xuerenmusic.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

class PicEmojiHolder {

    RelativeLayout container;
    GifImageView image;
    TextView name;
    final PicEmojiAdapter adapter;

    PicEmojiHolder(PicEmojiAdapter adapter) {
        this.adapter = adapter;
    }
}
