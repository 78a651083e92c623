package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class CurrentSongProvider
    implements Callable
{

    final UserDetailActivity activity;

    CurrentSongProvider(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    /**
     * Fetches the user for activity.snowId through a blocking remote call. It is run through
     * the task chain as a Callable.
     */
    public UserInfo2 getCurrentSong()
    {
        return RemoteApi.getUserInfo(activity.snowId);
    }

    @Override
    public Object call()
    {
        return getCurrentSong();
    }
}
