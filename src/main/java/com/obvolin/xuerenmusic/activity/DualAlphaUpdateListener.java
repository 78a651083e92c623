/*
 * Applies each animated Float to the alpha of both accText and receiveTimeText, so the two texts
 * fade in step.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class DualAlphaUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final UserDetailActivity activity;

    DualAlphaUpdateListener(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        activity.accText.setAlpha(((Float)valueanimator.getAnimatedValue()).floatValue());
        // The value is read and cast again for the second view. Both reads happen within one
        // update callback, so they return the same frame's value.
        activity.receiveTimeText.setAlpha(((Float)valueanimator.getAnimatedValue()).floatValue());
    }
}
