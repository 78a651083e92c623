/*
 * Takes a loaded user from the task chain, appends it to activity.songList, and then refreshes the
 * play button and, if it exists, the pager adapter. A null result changes nothing.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class UserDetailLoadCallback
    implements Consumer
{

    final UserDetailActivity activity;

    UserDetailLoadCallback(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    public void addUser(UserInfo2 userinfo2)
    {
        if (userinfo2 != null)
        {
            // The user is appended rather than replacing the list, so each accepted user adds one
            // pager page, and a repeated user becomes a second page.
            activity.songList.add(userinfo2);
            activity.updatePlayButton();
            if (activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void accept(Object obj)
    {
        addUser((UserInfo2)obj);
    }
}
