/*
 * Slides the layout's operateLayout vertically, setting its Y coordinate to the animator's current
 * Float value on every frame.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;

class LyricsYListener implements ValueAnimator.AnimatorUpdateListener {

    final NowPlayingLayout layout;

    LyricsYListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.operateLayout.setY((Float) animation.getAnimatedValue());
    }

}
