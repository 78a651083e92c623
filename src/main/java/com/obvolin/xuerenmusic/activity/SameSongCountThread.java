/*
 * Thread that fetches how many users listen to the activity's song and artist, then posts that
 * count to its loader handler as message 17.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.RemoteApi;

class SameSongCountThread extends Thread {

	final SameSongUsersActivity activity;
	
	SameSongCountThread(SameSongUsersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int num = RemoteApi.getListeningCountBySong(activity.songName,
				activity.artistName);
		activity.loader.obtainMessage(17, num).sendToTarget();
	}
}
