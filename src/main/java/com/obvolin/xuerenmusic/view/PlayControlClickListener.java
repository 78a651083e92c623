/*
 * Dispatches clicks from the player controls by view id. Play switches between pause and resume
 * based on the current playing state, previous and next skip tracks, and jump calls the layout's
 * openNativeSongs.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.MusicUtils;

class PlayControlClickListener implements View.OnClickListener {

    final NowPlayingLayout layout;

    PlayControlClickListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Play/pause records no analytics event, unlike the other three buttons; unknown ids
            // are ignored.
            case R.id.vn_play:
                // 暂停 启动
                if (MusicUtils.isPlaying())
                    MusicUtils.pause();
                else
                    MusicUtils.resume();
                break;
            case R.id.vn_pre:
                Analytics.trackEvent("PlayControl_Pre");
                MusicUtils.previous();
                break;
            case R.id.vn_next:
                Analytics.trackEvent("PlayControl_Next");
                MusicUtils.next();
                break;
            case R.id.vn_jump:
                Analytics.trackEvent("PlayControl_Native");
                layout.openNativeSongs();
                break;
            default:
                break;
        }
    }
}
