/*
 * Plays the viewed user's current song: unless a talk is in progress, it queues that song, makes
 * the user ContactPager's current user, registers the kill-process receiver and logs the event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.MusicUtils;

class PlaySongClickListener implements View.OnClickListener {
    final SingleUserDetailActivity owner;

    PlaySongClickListener(SingleUserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // A true result from warnIfTalking stops the click here.
        if(!TalkServiceConnector.getInstance().warnIfTalking(R.string.you_are_talking_and_you_can_not_do_play_new_song)) {
            // A missing user or song does nothing, and no analytics event is logged.
            if (owner.user != null && owner.user.getCurrentSong() != null) {
                MusicUtils.addToPlaylist(owner.user.getCurrentSong());
                ContactPager.getInstance().setCurrentUser(owner.user);
                owner.registerKillProcessReceiver();
                Analytics.trackEvent("HomePage_Play");
            }
        }
    }
}
