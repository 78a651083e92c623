/*
 * When run, fades listeningText from fully opaque to invisible over 400 ms. Because it is a
 * Runnable, the fade starts whenever the caller schedules it.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ObjectAnimator;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class FadeOutRunnable
    implements Runnable
{

    final UserDetailActivity activity;

    FadeOutRunnable(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void run()
    {
        // Starting at 1.0 makes the view jump to fully opaque first, even if it was already partly
        // faded.
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.listeningText, "alpha", new float[] {
            1.0F, 0.0F
        });
        objectanimator.setDuration(400L);
        objectanimator.start();
    }
}
