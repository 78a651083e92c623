/*
 * Seeks playback when the user releases the seek bar and flags, through tracking, while a drag is
 * in progress; intermediate progress changes are ignored.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.widget.SeekBar;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.MusicUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * True only between touch start and touch stop.
     */
    boolean tracking;
    final NowPlayingLayout layout;

    SeekBarListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
        tracking = false;
        // For example, duration 240000 with progress 500 seeks to 120000.
        Log.i("dadd", "onStopTrackingTouch");
        // progress is in thousandths of the track
        MusicUtils.seek(MusicUtils.getDuration() * arg0.getProgress() / 1000L);
        Analytics.trackEvent("PlayControl_ProgressBar");
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
    }
}
