/*
 * Finishes a resize animation of receiveLayout. On cancel, it forces the square layout to its
 * final size and re-centres it vertically when allowed. On both end and cancel, it shows the
 * aud_acc child and receiveTimeText again. It applies the same size and position rule that
 * LayoutSizeUpdateListener2 applies on each frame.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obvolin.xuerenmusic.R;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class LayoutRestoreListener extends AnimatorListenerAdapter
{

    final UserDetailActivity activity;
    /**
     * The final side length in pixels, written only on cancel; onAnimationEnd leaves the layout's
     * size as it is.
     */
    final int size;
    final boolean shouldMoveY;

    LayoutRestoreListener(UserDetailActivity userdetailactivity, int i, boolean flag)
    {
        super();
        activity = userdetailactivity;
        size = i;
        shouldMoveY = flag;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)activity.receiveLayout.getLayoutParams();
        layoutparams.width = size;
        layoutparams.height = size;
        activity.receiveLayout.setLayoutParams(layoutparams);
        if (activity.isDefaultVisible && shouldMoveY)
        {
            // Y is the centre minus half the side. With receiveButtonCenterX at 300 and a size of
            // 200, the top lands at 200, keeping the layout centred on that point.
            activity.receiveLayout.setY(activity.receiveButtonCenterX - layoutparams.width / 2);
        }
        // The accept view and time text reappear whether the animation ends or is cancelled.
        activity.receiveLayout.findViewById(R.id.aud_acc).setVisibility(View.VISIBLE);
        activity.receiveTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        activity.receiveLayout.findViewById(R.id.aud_acc).setVisibility(View.VISIBLE);
        activity.receiveTimeText.setVisibility(View.VISIBLE);
    }
}
