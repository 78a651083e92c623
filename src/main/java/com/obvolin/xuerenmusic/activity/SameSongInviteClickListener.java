/*
 * Click handler for a row's invitation button. It reads the row position from the view tag and
 * sends a same-song request for that user with the activity's title and artist. It then redraws
 * the list so the row can show its pending state, and logs an analytics event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.Analytics;

class SameSongInviteClickListener implements OnClickListener {

	final SameSongUserAdapter adapter;
	
	SameSongInviteClickListener(SameSongUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();

		SongInfo song = new SongInfo();
		song.setArtist(adapter.activity.artistName);
		song.setTitle(adapter.activity.songName);
		ChatHandler.getInstance()
				.requestSameSong(adapter.activity.users.get(position), song);
		adapter.activity.userAdapter.notifyDataSetChanged();

		Analytics.trackPageEvent(SnowManApp.getInstance(),
				"invite_same_song");
	}

}
