/*
 * Links the song detail seek bar to playback. While the user drags, progress changes schedule a
 * lyric message; on release, playback seeks and the barrage restarts.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.SeekBar;

import com.obvolin.xuerenmusic.util.MusicUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SongDetailFragment owner;

    SeekBarListener(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The seeking flag is set only in onStartTrackingTouch, so progress set by code while the
        // user is not dragging schedules nothing.
        if (owner.seeking) {
            owner.scheduleLyricMessage();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.seeking = false;
        try {
            long duration = MusicUtils.getDuration();
            // Progress is treated as thousandths of the duration, multiplied in long before
            // dividing. For example, 250 on a 200000 ms track seeks to 50000 ms.
            MusicUtils.seek(duration * seekBar.getProgress() / 1000);
            owner.barrageFragment.start();  // 每次滑动以后重新开始弹幕
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
