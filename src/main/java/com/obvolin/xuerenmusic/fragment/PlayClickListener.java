/*
 * Opens ListeningActivity_old for the plugin's current song, passing its id and whether the user
 * is listening to it.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.ListeningActivity_old;

class PlayClickListener implements View.OnClickListener {
    final ListeningUserPluginFg plugin;
    PlayClickListener(ListeningUserPluginFg f) {
        this.plugin = f;
    }

    @Override
    public void onClick(View v) {
        // Skipped while the plugin has no activity, since the intent needs it as its context.
        if (plugin.activity != null) {
            Intent intent = new Intent(plugin.activity,
                    ListeningActivity_old.class);
            intent.putExtra("songId", plugin.song.getSongId());
            intent.putExtra("isListening", plugin.isListening);
            plugin.startActivity(intent);
        }
    }
}
