/*
 * Result listener that starts SameSongPageLoadThread with the song's id once a song is known; a
 * null song starts nothing.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.ResultListener;

class SameSongUsersLoadCallback implements ResultListener {

	final SameSongUsersActivity activity;

	SameSongUsersLoadCallback(SameSongUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SongInfo song) {
		if (song != null) {
			new SameSongPageLoadThread(activity, song.getSongId()).start();
		}
	}

}
