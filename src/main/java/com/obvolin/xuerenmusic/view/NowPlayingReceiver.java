/*
 * Reacts to music broadcasts for the now-playing layout: a metadata change resets user info,
 * reloads the current song and resets basic info in that order; a play-state change only refreshes
 * the play icon; a listening-other-song action only resets user info.
 */
package com.obvolin.xuerenmusic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class NowPlayingReceiver extends BroadcastReceiver {

    final NowPlayingLayout layout;

    NowPlayingReceiver(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("xx", "onReceive " + intent.getAction());
        if (intent.getAction().equals("com.android.music.metachanged")) {
            layout.resetUserInfo();
            layout.getCurrentPlaySongInfo();
            layout.resetBasicInfo();
        } else if (intent.getAction().equals("com.android.music.playstatechanged")) {
            layout.updatePlayIcon();
        } else if (intent.getAction().equals("action_listening_other_song")) {
            layout.resetUserInfo();
        }
    }

}
