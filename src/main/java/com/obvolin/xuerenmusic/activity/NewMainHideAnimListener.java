/*
 * Completes hiding NewMainActivity's close button. On end or on cancel it sets the button GONE and
 * enables it again, so the button is enabled the next time it is shown.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class NewMainHideAnimListener extends AnimatorListenerAdapter {
    final NewMainActivity activity;
    NewMainHideAnimListener(NewMainActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.closeButton.setVisibility(View.GONE);
        activity.closeButton.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.closeButton.setVisibility(View.GONE);
        activity.closeButton.setEnabled(true);
    }
}
