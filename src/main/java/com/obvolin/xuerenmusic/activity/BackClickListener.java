/*
 * Closes the user detail screen on click, preferring the activity's exit transition.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class BackClickListener
    implements android.view.View.OnClickListener
{

    final UserDetailActivity activity;

    BackClickListener(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // finishAfterTransition exists only from API 21. On older platforms the call throws an
            // Error, so the catch is on Throwable and falls back to a plain finish.
            activity.finishAfterTransition();
        }
        catch (Throwable throwable)
        {
            activity.finish();
        }
    }
}
