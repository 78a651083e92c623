package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NewUserFadeInListener extends AnimatorListenerAdapter {
    final NewUserVideoCompletionListener owner;

    NewUserFadeInListener(NewUserVideoCompletionListener newuservideocompletionlistener){
        super();
        owner =newuservideocompletionlistener;
    }

    /**
     * The poster is hidden and videoFinished is set only after the fade completes, so the poster
     * covers the transition.
     */
    public void onAnimationEnd(Animator animator){
        owner.activity.posterView.setVisibility(8);
        owner.activity.videoFinished =true;
    }
}
