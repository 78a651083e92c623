/*
 * Snaps both accText and receiveTimeText to one target alpha when an animation ends or is
 * cancelled. It is the end-state counterpart of DualAlphaUpdateListener, which moves the same two
 * views frame by frame.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class DualAlphaAnimatorListener extends AnimatorListenerAdapter
{

    final UserDetailActivity activity;
    final float targetAlpha;

    DualAlphaAnimatorListener(UserDetailActivity userdetailactivity, float f)
    {
        super();
        activity = userdetailactivity;
        targetAlpha = f;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        // Cancel writes the same value as end, so an interrupted fade never leaves the two texts
        // at a middle opacity.
        activity.accText.setAlpha(targetAlpha);
        activity.receiveTimeText.setAlpha(targetAlpha);
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        activity.accText.setAlpha(targetAlpha);
        activity.receiveTimeText.setAlpha(targetAlpha);
    }
}
