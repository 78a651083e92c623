package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class NewUserFadeInListener extends AnimatorListenerAdapter {
    final NewUserVideoCompletionListener owner;

    NewUserFadeInListener(NewUserVideoCompletionListener newuservideocompletionlistener){
        super();
        owner =newuservideocompletionlistener;
    }

    /**
     * The video view is hidden and videoFinished is set only after the fade completes, so the view
     * covers the transition.
     */
    public void onAnimationEnd(Animator animator){
        owner.activity.videoView.setVisibility(View.GONE);
        owner.activity.videoFinished =true;
    }
}
