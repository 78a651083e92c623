/*
 * Answers a broadcast by letting the activity re-register its music action receiver, then redraws
 * the song rows.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewNativeSongsReceiver extends BroadcastReceiver {
    final NewNativeSongsActivity activity;

    NewNativeSongsReceiver(NewNativeSongsActivity newnativesongsactivity){
        super();
        activity = newnativesongsactivity;
    }

    public void onReceive(Context context, Intent intent){
        // The adapter may not exist yet when a broadcast arrives, hence the null check before
        // refreshing.
        activity.registerMusicActionReceiver();
        if (activity.songAdapter != null)
            activity.songAdapter.notifyDataSetChanged();
    }
}
