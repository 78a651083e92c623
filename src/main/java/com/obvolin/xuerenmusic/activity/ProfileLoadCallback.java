/*
 * Receives a loaded SongInfo, stores it as the activity's currentSong, and then calls
 * onSongChanged with it.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.ResultListener;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            BaseActivity2

class ProfileLoadCallback
    implements ResultListener
{

    final BaseActivity2 activity;

    ProfileLoadCallback(BaseActivity2 baseactivity2)
    {
        super();
        activity = baseactivity2;
    }

    @Override
    public void onResult(SongInfo songinfo)
    {
        activity.currentSong = songinfo;
        // The field is set before onSongChanged runs, so that method and anything it calls read
        // the new song.
        activity.onSongChanged(activity.currentSong);
    }
}
