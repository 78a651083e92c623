/*
 * At the end of the animation, the welcome text and the user avatar are set to GONE so they leave
 * the layout, and the more button becomes visible.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ChatEndAnimationListener extends AnimatorListenerAdapter {
    final TalkActivity activity;

    ChatEndAnimationListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.welcomeText.setVisibility(View.GONE);
        this.activity.moreButton.setVisibility(View.VISIBLE);
        this.activity.userAvatar.setVisibility(View.GONE);
    }
}
