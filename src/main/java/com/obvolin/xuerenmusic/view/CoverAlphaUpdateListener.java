/*
 * Per-frame listener that sets the now-playing mask view's alpha from the animator's current
 * value, which must be a Float.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;

class CoverAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final NowPlayingLayout layout;

    CoverAlphaUpdateListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.maskView.setAlpha((Float) animation.getAnimatedValue());
    }

}
