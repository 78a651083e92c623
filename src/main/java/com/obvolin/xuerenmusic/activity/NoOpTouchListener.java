/*
 * Touch listener that does nothing and returns false, so every touch still reaches the view's
 * normal handling.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final TalkActivity activity;

    NoOpTouchListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
