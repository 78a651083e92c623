/*
 * Play/pause toggle: resumes playback and shows playIcon when nothing is playing, and otherwise
 * pauses and shows pauseIcon.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.MusicUtils;

class ToggleMusicClickListener implements View.OnClickListener {
    final BaseActivity2 owner;

    ToggleMusicClickListener(BaseActivity2 activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the playback state from before the tap.
        if (!MusicUtils.isPlaying()) {
            MusicUtils.resume();
            owner.playViewImage.setImageDrawable(owner.playIcon);
        } else {
            MusicUtils.pause();
            owner.playViewImage.setImageDrawable(owner.pauseIcon);
        }
    }
}
