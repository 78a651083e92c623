/*
 * Broadcast receiver that, on the query_native_song_complete action, sets SplashActivity.dataReady
 * and then calls registerMusicActionReceiver; other actions are ignored.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NativeSongReceiver extends BroadcastReceiver {
    final SplashActivity owner;

    NativeSongReceiver(SplashActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("query_native_song_complete".equals(intent.getAction())) {
            owner.dataReady = true;
            owner.registerMusicActionReceiver();
        }
    }
}
