/*
 * Mutable record of one emoji image span: its character range from start to end and the drawable
 * drawn over it.
 */
package com.obvolin.xuerenmusic.view;

import android.graphics.drawable.Drawable;

class EmojiSpanInfo2 {
    int start;
    int end;
    Drawable drawable;
    final TextSendLayout layout;

    EmojiSpanInfo2(TextSendLayout layout) {
        this.layout = layout;
    }
}
