/*
 * Fades the video view in when the welcome video finishes. NewUserFadeInListener then hides the
 * view and marks the video as finished.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.LinearInterpolator;

class NewUserVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewUserActivity activity;

    NewUserVideoCompletionListener(NewUserActivity newuseractivity){
        super();
        activity =newuseractivity;
    }
    public void onCompletion(MediaPlayer mediaplayer){
        // Alpha goes from 0 to 1 at a steady rate over 500 ms.
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.videoView, "alpha", new float[] { 0.0F, 1.0F });
        objectanimator.setInterpolator(new LinearInterpolator());
        objectanimator.setDuration(500L);
        objectanimator.addListener(new NewUserFadeInListener(this));
        objectanimator.start();
        // The view is made visible right after start, so the fade runs on a view that can be seen.
        activity.videoView.setVisibility(View.VISIBLE);
    }
}
