/*
 * Handles a tap on a song row: it plays or pauses the song, then refreshes the list and logs the
 * tap.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.MusicLibrary;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.MusicUtils;

class NewNativeSongsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NewNativeSongsActivity activity;

    NewNativeSongsItemClickListener(NewNativeSongsActivity newnativesongsactivity){
        super();
        activity = newnativesongsactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l){
        // If a talk is in progress, a warning is shown and the tap does nothing else.
        if (TalkServiceConnector.getInstance().warnIfTalking(R.string.you_are_talking_and_you_can_not_do_play_new_song))
            return;
        view.setBackgroundColor(0xffF8F8F8);
        SongInfo songinfo = (SongInfo)activity.songs.get(i);
        // A tap on the song that is already playing pauses it. Any other tap starts the whole
        // library from position i. This uses i to index both activity.songs and the id list, so
        // the two must share the same order.
        if (!MusicUtils.isPlaying() || !MusicUtils.isCurrentSong(songinfo, false)) {
            MusicUtils.playAll(activity, MusicLibrary.getInstance().getIds(), i);
        } else {
            MusicUtils.pause();
        }
        view.invalidate();
        // Rebinding every row moves the spectrum highlight to the new current song.
        activity.songAdapter.notifyDataSetChanged();
        Analytics.trackEvent("My_Music_Card");
    }
}
