/*
 * Plays the song of the user on the current pager page. Unless a talk is active, it queues that
 * song, makes the user ContactPager's current user, calls loginSilently and logs "HomePage_Play".
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.MusicUtils;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class PlaySongClickListener2
    implements android.view.View.OnClickListener
{

    final UserDetailActivity activity;

    PlaySongClickListener2(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        // warnIfTalking returns true while a talk is under way, and the click stops there.
        if (TalkServiceConnector.getInstance().warnIfTalking(R.string.you_are_talking_and_you_can_not_do_play_new_song))
        {
            return;
        }
        // This requires startPosition to be a valid index into songList.
        UserInfo2 userinfo2 = (UserInfo2)activity.songList.get(activity.startPosition);
        // If the user has no current song, the click does nothing.
        if (userinfo2.getCurrentSong() != null)
        {
            MusicUtils.addToPlaylist(userinfo2.getCurrentSong());
            ContactPager.getInstance().setCurrentUser(userinfo2);
            activity.loginSilently();
            Analytics.trackEvent("HomePage_Play");
            return;
        }
    }
}
