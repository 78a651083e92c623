/*
 * Moves the invite view vertically by assigning each animated Float value to its Y coordinate on
 * every animation frame.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;

class PanelYListener implements ValueAnimator.AnimatorUpdateListener {

    final NowPlayingLayout layout;

    PanelYListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.inviteView.setY((Float) animation.getAnimatedValue());
    }

}
