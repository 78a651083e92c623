/*
 * When the hide animation finishes, restores realZoneLayout to full alpha and Y 0, then hides the
 * whole layout, so the panel starts from its rest position when shown again.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelHideAnimatorListener extends AnimatorListenerAdapter {

    final NowPlayingLayout layout;

    PanelHideAnimatorListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        super.onAnimationEnd(arg0);
        layout.realZoneLayout.setAlpha(1.0f);
        layout.realZoneLayout.setY(0.0f);
        layout.setVisibility(View.GONE);
    }

}
