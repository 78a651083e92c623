/*
 * Holds the start offset, exclusive end offset and drawable of one emoji tag in the input text.
 */
package com.obvolin.xuerenmusic.view;

import android.graphics.drawable.Drawable;

class EmojiSpanInfo {

    final SimpleTextSendLayout layout;

    EmojiSpanInfo(SimpleTextSendLayout layout) {
        this.layout = layout;
    }

    int start;

    int end;

    Drawable drawable;
}
