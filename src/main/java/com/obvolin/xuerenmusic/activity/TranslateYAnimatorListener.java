/*
 * Marks a vertical move of receiveLayout as running. isDefaultVisible is false from start until
 * end or cancel, when it becomes true and the layout is pinned at targetY.
 * LayoutSizeUpdateListener2 and LayoutRestoreListener check that flag before they move the
 * layout's Y.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class TranslateYAnimatorListener extends AnimatorListenerAdapter
{

    final UserDetailActivity activity;
    final float targetY;

    TranslateYAnimatorListener(UserDetailActivity userdetailactivity, float f)
    {
        super();
        activity = userdetailactivity;
        targetY = f;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        // Cancel does the same as end, so an interrupted move still settles at targetY and lets
        // the resize listeners move Y again.
        activity.isDefaultVisible = true;
        activity.receiveLayout.setY(targetY);
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        activity.isDefaultVisible = true;
        activity.receiveLayout.setY(targetY);
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        activity.isDefaultVisible = false;
    }
}
