/*
 * Closes the song chooser on cancel with a push-down exit animation, then logs a "Select_Cancel"
 * analytics event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.Analytics;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            ChooseSongActivity

class CancelClickListener
    implements android.view.View.OnClickListener
{

    final ChooseSongActivity activity;

    CancelClickListener(ChooseSongActivity choosesongactivity)
    {
        super();
        activity = choosesongactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
        // overridePendingTransition must follow finish to replace the exit animation. The 0 enter
        // resource means the screen below appears with no animation.
        activity.overridePendingTransition(0, R.anim.anim_activity_push_down);
        Analytics.trackEvent("Select_Cancel");
    }
}
