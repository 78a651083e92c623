/*
 * On each frame, resizes receiveLayout to a square whose side is the animated Integer. When
 * shouldMoveY is set and isDefaultVisible is true, it also shifts the layout so its centre stays
 * on receiveButtonCenterX along Y.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class LayoutSizeUpdateListener2
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final UserDetailActivity activity;
    final boolean shouldMoveY;

    LayoutSizeUpdateListener2(UserDetailActivity userdetailactivity, boolean flag)
    {
        super();
        activity = userdetailactivity;
        shouldMoveY = flag;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)activity.receiveLayout.getLayoutParams();
        layoutparams.width = ((Integer)valueanimator.getAnimatedValue()).intValue();
        layoutparams.height = ((Integer)valueanimator.getAnimatedValue()).intValue();
        activity.receiveLayout.setLayoutParams(layoutparams);
        // TranslateYAnimatorListener holds isDefaultVisible false while the vertical move runs, so
        // the resize and the move never write Y at the same time.
        if (activity.isDefaultVisible && shouldMoveY)
        {
            // A side of 120 with a centre of 300 puts the top at 240. Integer division drops the
            // half pixel for odd sides.
            activity.receiveLayout.setY(activity.receiveButtonCenterX - layoutparams.width / 2);
        }
    }
}
