/*
 * Handles touches on a SimpleTextSendLayout input by calling onEmojiTap on the layout's listener
 * for every touch event, without closing the smile zone.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class EditTextTouchListener implements View.OnTouchListener {

    final SimpleTextSendLayout layout;

    EditTextTouchListener(SimpleTextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (layout.clickListener != null) {
            Log.i("eqe", "mETOnClickListener");
            layout.clickListener.onEmojiTap();
        }
        // Returning false leaves the touch unconsumed, so the field still gets focus and clicks.
        return false;
    }
}
