/*
 * Moves the layout's realZoneLayout vertically by setting its Y to each animated Float value, so
 * the animator must run over floats.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;

class HiddenPanelYListener implements ValueAnimator.AnimatorUpdateListener {

    final NowPlayingLayout layout;

    HiddenPanelYListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.realZoneLayout.setY((Float) animation.getAnimatedValue());
    }

}
