/*
 * Sets receiveLayout's Y to each animated Float frame. TranslateYAnimatorListener writes the same
 * property with its final value.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class TranslateYUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final UserDetailActivity activity;

    TranslateYUpdateListener(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        activity.receiveLayout.setY(((Float)valueanimator.getAnimatedValue()).floatValue());
    }
}
