/*
 * Animator listener for the heart effect icon. It makes the icon fully opaque when the animation
 * starts and hides it again whether the animation ends or is cancelled.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

class FadeOutListener extends AnimatorListenerAdapter {
    final UserDetailAdapter adapter;
    final ImageView icon;

    FadeOutListener(UserDetailAdapter adapter, ImageView icon) {
        this.adapter = adapter;
        this.icon = icon;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // Hiding the icon on cancel as well as on end keeps it from being left on screen partway
        // through its flight.
        this.icon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.icon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.icon.setAlpha(1.0f);
    }
}
