/*
 * Item handler for the local songs list. It toggles playback of the tapped song and opens its
 * detail screen, but only when the host is MainOldActivity, whose title-bar play icon it also
 * updates.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.MainOldActivity;
import com.obvolin.xuerenmusic.activity.SongDetailActivity;
import com.obvolin.xuerenmusic.util.MusicUtils;

class NativeSongItemClickListener implements AdapterView.OnItemClickListener {

    final NativeSongsFg_old fragment;

    NativeSongItemClickListener(NativeSongsFg_old fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int pos, long id) {
        // Taps are ignored while the activity is finishing.
        if (fragment.activity.isFinishing())
            return;
        // The shared cursor is moved first, so the title and artist read below belong to the
        // tapped row.
        fragment.cursor.moveToPosition(pos);
        if (fragment.activity instanceof MainOldActivity) {
            MainOldActivity context = (MainOldActivity) fragment.activity;
            String title = fragment.cursor.getString(fragment.titleColumn);
            String artist = fragment.cursor.getString(fragment.artistColumn);
            // Same title and artist as the current track while it plays means pause. Anything
            // else, including the current track while paused, starts playback from the cursor at
            // pos.
            if (title.equals(MusicUtils.getCurrentTrack())
                    && artist.equals(MusicUtils.getCurrentArtist())
                    && MusicUtils.isPlaying()) {
                MusicUtils.pause();
                context.playViewImage
                        .setImageResource(R.drawable.icon_title_playpaused);
            } else {
                MusicUtils.playFromCursor(fragment.activity, fragment.cursor, pos);
                context.playViewImage
                        .setImageResource(R.drawable.icon_title_mediaview);
            }
            context.startActivityWithAnim(SongDetailActivity.class);
        }
        // The list is redrawn after every handled tap, whatever the host activity is.
        fragment.adapter.notifyDataSetChanged();
    }
}
