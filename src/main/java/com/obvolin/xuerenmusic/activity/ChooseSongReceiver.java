/*
 * Reloads the chooser's song list when a broadcast arrives, and does nothing while the activity is
 * paused.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            ChooseSongActivity

class ChooseSongReceiver extends BroadcastReceiver
{

    final ChooseSongActivity activity;

    ChooseSongReceiver(ChooseSongActivity choosesongactivity)
    {
        super();
        activity = choosesongactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (activity.paused)
        {
            return;
        }
        // The list is refreshed before the adapter is notified, so the redraw uses the new data.
        // The null check covers broadcasts that arrive before the adapter exists.
        activity.refreshSongList();
        if (activity.songAdapter != null)
        {
            activity.songAdapter.notifyDataSetChanged();
        }
    }
}
