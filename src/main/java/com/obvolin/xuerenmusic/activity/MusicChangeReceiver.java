/*
 * Passes every received music broadcast to the activity's onHandleIntent, calls onMetaChanged as
 * well for metachanged broadcasts, and logs each intent.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvolin.xuerenmusic.util.LogHelper;

class MusicChangeReceiver extends BroadcastReceiver {
    final BaseActivity2 player;

    MusicChangeReceiver(BaseActivity2 serviceBoundActivity) {
        this.player = serviceBoundActivity;
    }

    public void onReceive(Context context, Intent intent) {
        this.player.onHandleIntent(intent);
        // Only the metachanged action reaches onMetaChanged; other actions go no further than
        // onHandleIntent and the log.
        if (intent.getAction().equals("com.android.music.metachanged")) {
            this.player.onMetaChanged();
        }
        LogHelper.logMessage(BaseActivity2.TAG, "MusicPlayer Change intent=" + intent);
    }
}
