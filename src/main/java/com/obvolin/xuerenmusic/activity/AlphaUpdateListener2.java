/*
 * Copies each frame's animated value onto receiveLayout's alpha. The animator driving it must
 * produce Float values, because the cast in onAnimationUpdate fails on any other type.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class AlphaUpdateListener2
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final UserDetailActivity activity;

    AlphaUpdateListener2(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        activity.receiveLayout.setAlpha(((Float)valueanimator.getAnimatedValue()).floatValue());
    }
}
