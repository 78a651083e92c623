/*
 * Copies each animated value onto the now-playing layout's mask view alpha; the animator must
 * produce Float values or the cast fails.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;

class CoverAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final NowPlayingLayout layout;

    CoverAlphaListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.maskView.setAlpha((Float) animation.getAnimatedValue());
    }

}
