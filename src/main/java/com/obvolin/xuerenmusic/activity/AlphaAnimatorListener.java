/*
 * Pins receiveLayout's alpha to one fixed value when an animation ends or is cancelled. The view
 * then settles on that opacity even when the animator stops before its last frame.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class AlphaAnimatorListener extends AnimatorListenerAdapter
{

    final UserDetailActivity activity;
    /**
     * The alpha written by both onAnimationCancel and onAnimationEnd.
     */
    final float targetAlpha;

    AlphaAnimatorListener(UserDetailActivity userdetailactivity, float f)
    {
        super();
        activity = userdetailactivity;
        targetAlpha = f;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        activity.receiveLayout.setAlpha(targetAlpha);
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        activity.receiveLayout.setAlpha(targetAlpha);
    }
}
