/*
 * Any touch on the view hides the activity's input layout and then returns false, so the touch is
 * still handled normally.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchFeedbackListener implements View.OnTouchListener {
    final TalkActivity activity;

    TouchFeedbackListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.inputLayout.hideInput();
        return false;
    }
}
