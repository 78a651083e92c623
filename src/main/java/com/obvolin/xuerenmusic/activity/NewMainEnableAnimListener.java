/*
 * Re-enables NewMainActivity's right zone both when its animation ends and when it is cancelled,
 * so an interrupted animation still leaves the zone enabled.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NewMainEnableAnimListener extends AnimatorListenerAdapter {
    final NewMainActivity activity;
    
    NewMainEnableAnimListener(NewMainActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rightZone.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.rightZone.setEnabled(true);
    }
}
