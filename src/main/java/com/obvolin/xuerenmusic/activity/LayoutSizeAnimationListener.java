/*
 * Resizes the user avatar as a square, using each animated Integer as both the width and the
 * height of its RelativeLayout parameters.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class LayoutSizeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity activity;

    LayoutSizeAnimationListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.userAvatar.getLayoutParams();
        layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        layoutParams.width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Setting the parameters back requests a new layout; changing the fields alone would not
        // resize the view.
        this.activity.userAvatar.setLayoutParams(layoutParams);
    }
}
