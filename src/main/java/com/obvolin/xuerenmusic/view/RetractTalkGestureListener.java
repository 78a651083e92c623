/*
 * Gesture listener for a RetractTalkLayout that logs each gesture and acts only on a single tap,
 * calling onRetract on the layout's click listener when one is set. Every callback that returns a
 * value returns false, so no gesture is reported as consumed.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class RetractTalkGestureListener implements GestureDetector.OnGestureListener {

    final RetractTalkLayout layout;

    RetractTalkGestureListener(RetractTalkLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("DeskTopLrcLayout", "onDown");

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("DeskTopLrcLayout", "onFling");

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.i("DeskTopLrcLayout", "onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("DeskTopLrcLayout", "onScroll");

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Log.i("DeskTopLrcLayout", "onShowPress");

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("DeskTopLrcLayout", "onSingleTapUp");

        if (layout.clickListener != null) {
            layout.clickListener.onRetract();
        }

        // False is returned even after dispatching, so the detector's caller sees the tap as
        // unconsumed.
        return false;
    }
}
