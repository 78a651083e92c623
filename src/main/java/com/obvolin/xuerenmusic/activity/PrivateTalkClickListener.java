/*
 * Opens NewPrivateTalkActivity for the user on the current page, passing that user's snow uid as
 * the "snowId" extra, and logs "HomePage_Letter".
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class PrivateTalkClickListener
    implements android.view.View.OnClickListener
{

    final UserDetailActivity activity;

    PrivateTalkClickListener(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        // An index at or past the end, for example startPosition 3 with 3 users, ends the click
        // before the analytics event or any list access.
        if (activity.songList.size() <= activity.startPosition)
        {
            return;
        } else
        {
            Analytics.trackEvent("HomePage_Letter");
            UserInfo2 userinfo2 = (UserInfo2)activity.songList.get(activity.startPosition);
            Intent intent = new Intent();
            intent.setClass(activity, NewPrivateTalkActivity.class);
            intent.putExtra("snowId", userinfo2.getSnowUid());
            activity.startActivity(intent);
            return;
        }
    }
}
