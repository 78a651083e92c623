/*
 * Sends the selected song on click. It stops if there is no list or no selection, hides the
 * keyboard, and stops again on a null entry or an active talk. Songs with id -1 go to
 * handleSongSelected, and all others go to sendSelectedSong.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.AppHelper;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            ChooseSongActivity

class SongPlayClickListener
    implements android.view.View.OnClickListener
{

    final ChooseSongActivity activity;

    SongPlayClickListener(ChooseSongActivity choosesongactivity)
    {
        super();
        activity = choosesongactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.songList == null || activity.selectedIndex < 0)
        {
            return;
        }
        AppHelper.hideKeyboard(activity.searchInput);
        SongInfo songinfo = (SongInfo)activity.songList.get(activity.selectedIndex);
        if (songinfo == null)
        {
            return;
        }
        // When showTalkingToast returns true, a talk is under way and the song is not sent.
        if (TalkServiceConnector.getInstance().showTalkingToast())
        {
            return;
        }
        // An id of exactly -1 picks the handleSongSelected path instead of a direct send.
        if (songinfo.getSongId() == -1L)
        {
            activity.handleSongSelected(songinfo);
            return;
        } else
        {
            activity.sendSelectedSong(songinfo);
            return;
        }
    }
}
