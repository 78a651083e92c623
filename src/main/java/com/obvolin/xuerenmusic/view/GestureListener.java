/*
 * Gesture callbacks for ClickRelativeLayout in which only a long press has an effect: it logs the
 * press and clears the layout's touched flag. Every other callback returns false or does nothing,
 * leaving those events unconsumed.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener implements GestureDetector.OnGestureListener {
    final ClickRelativeLayout layout;

    GestureListener(ClickRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        Log.i("ooo", "onLongPress");
        this.layout.touched = false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
