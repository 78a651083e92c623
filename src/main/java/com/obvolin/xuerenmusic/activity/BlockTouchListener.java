package com.obvolin.xuerenmusic.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps its BaseActivity2 owner, but onTouch never reads it.
 */
class BlockTouchListener implements View.OnTouchListener {
    final BaseActivity2 owner;

    BlockTouchListener(BaseActivity2 baseactivity2) {
        super();
        owner = baseactivity2;
    }

    // Consumes every touch so it does not reach the views below
    public boolean onTouch(View view, MotionEvent motionevent){
        return true;
    }
}
