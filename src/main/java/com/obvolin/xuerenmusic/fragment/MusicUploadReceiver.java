/*
 * Reloads the listening-user list of ListeningUserPluginFg when the "com.android.music.upload"
 * broadcast arrives.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvolin.xuerenmusic.util.LogHelper;

class MusicUploadReceiver extends BroadcastReceiver {
    final ListeningUserPluginFg plugin;
    MusicUploadReceiver(ListeningUserPluginFg fm) {
        this.plugin = fm;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogHelper.logMessage("music", "intent=" + intent.getAction());
        // Any other action is only logged.
        if (intent.getAction().equals("com.android.music.upload")) {
            plugin.loadListeningUsers();
        }
    }
}
