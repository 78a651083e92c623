/*
 * Returns true for every touch, so the view it is set on consumes each event and that view's own
 * touch handling never runs.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ChooseSongActivity activity;
    ConsumeTouchListener(ChooseSongActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // consume every touch event
        return true;
    }
}
