/*
 * Fades the layout's operateLayout by setting its alpha to each Float value the animator produces,
 * once per animation frame.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;

class LyricsAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final NowPlayingLayout layout;

    LyricsAlphaListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.operateLayout.setAlpha((Float) animation.getAnimatedValue());
    }

}
