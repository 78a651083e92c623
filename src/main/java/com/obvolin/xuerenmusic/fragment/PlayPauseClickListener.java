/*
 * Toggles playback from the song detail screen through MusicUtils and sets the owner's play/pause
 * button to match.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.MusicLibrary;
import com.obvolin.xuerenmusic.util.MusicUtils;

class PlayPauseClickListener implements View.OnClickListener {
    final SongDetailFragment owner;

    PlayPauseClickListener(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MusicUtils.isPlaying()) {
            MusicUtils.pause();
            owner.updatePlayPause(false);
        } else {
            // A duration of 0 or less is taken as nothing loaded. In that case the whole
            // MusicLibrary id list is started at the owner's song index instead of resuming.
            if (MusicUtils.getDuration() <= 0) {
                MusicUtils.playAll(SnowManApp.getInstance(), MusicLibrary.getInstance().getIds(), owner.findSongIndex());
            } else {
                MusicUtils.resume();
            }
            owner.updatePlayPause(true);
        }
    }
}
