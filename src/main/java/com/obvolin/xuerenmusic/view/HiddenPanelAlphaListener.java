/*
 * Applies each animated Float value as the alpha of the layout's realZoneLayout, fading that panel
 * frame by frame with the animator.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;

class HiddenPanelAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final NowPlayingLayout layout;

    HiddenPanelAlphaListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.realZoneLayout.setAlpha((Float) animation.getAnimatedValue());
    }

}
