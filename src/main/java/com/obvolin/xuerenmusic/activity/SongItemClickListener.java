/*
 * Handles taps in the chooser list, where data rows start at position 1, so list index equals
 * position minus 1. In history mode, a tap copies that history entry into searchInput. Otherwise
 * it records the tapped song as selectedIndex. sureButton is enabled only if the song has a URL;
 * if it has none, an error toast is shown.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.LogHelper;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            ChooseSongActivity

class SongItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ChooseSongActivity activity;

    SongItemClickListener(ChooseSongActivity choosesongactivity)
    {
        super();
        activity = choosesongactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (activity.historyMode)
        {
            // Position 1 maps to historyList entry 0. Position 0 and any position past the last
            // entry are ignored.
            if (i >= 1 && i <= activity.historyList.size())
            {
                activity.searchInput.setText((CharSequence)activity.historyList.get(i - 1));
                // Moving the cursor to the end lets the user keep typing after the inserted text.
                activity.searchInput.setSelection(activity.searchInput.getText().length());
                Analytics.trackEvent("Select_HistorySearchCard");
            }
        } else
        if (i >= 1 && i <= activity.songList.size())
        {
            // selectedIndex keeps the tapped index even when the song has no URL; only
            // sureButton's enabled state reflects that case.
            activity.selectedIndex = i - 1;
            SongInfo songinfo = (SongInfo)activity.songList.get(activity.selectedIndex);
            LogHelper.logMessage("per", (new StringBuilder()).append("info= ").append(songinfo.toString()).toString());
            LogHelper.logMessage("per", (new StringBuilder()).append("songUrl= ").append(songinfo.getSongUrl()).toString());
            if (songinfo == null || AppHelper.isEmpty(songinfo.getSongUrl()))
            {
                activity.sureButton.setEnabled(false);
                activity.showToast(R.string.request_song_error_no_song);
            } else
            {
                activity.sureButton.setEnabled(true);
                // The list is redrawn only after a usable song is chosen.
                activity.songAdapter.notifyDataSetChanged();
            }
        }
    }
}
