/*
 * Calls onReady on the TextSendLayout's listener for every touch on its input, without closing the
 * smile zone.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TextEditTouchListener implements View.OnTouchListener {

    final TextSendLayout layout;

    TextEditTouchListener(TextSendLayout textSendLayout) {
        this.layout = textSendLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (layout.clickListener != null) {
            Log.i("eqe", "mETOnTouchListener");
            layout.clickListener.onReady();
        }
        // Returning false leaves the touch unconsumed, so the field still gets focus and clicks.
        return false;
    }
}
