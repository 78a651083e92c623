/*
 * Shows the song detail seek bar and schedules a lyric message, the same call SeekBarListener
 * makes during drags.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {

    final SongDetailFragment owner;

    ShowPanelClickListener(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setSeekVisible(true);
        owner.scheduleLyricMessage();
    }
}
