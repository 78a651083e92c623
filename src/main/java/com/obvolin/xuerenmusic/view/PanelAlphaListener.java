/*
 * Sets the invite view's alpha to each animated Float value, fading the invite panel in step with
 * the driving animator.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;

class PanelAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final NowPlayingLayout layout;

    PanelAlphaListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.inviteView.setAlpha((Float) animation.getAnimatedValue());
    }

}
