/*
 * Fetches the remote user info for the given snowId as a task body; call returns whatever
 * RemoteApi.getUserInfo returns for it.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class SongInfoLoader implements Callable {
	final ChooseSongActivity activity;
	final String snowId;

	SongInfoLoader(ChooseSongActivity activity, String snowId) {
		this.activity = activity;
		this.snowId = snowId;
	}

	public com.obvolin.xuerenmusic.model.UserInfo2 load() {
		return RemoteApi.getUserInfo(snowId);
	}

	@Override
	public Object call() {
		com.obvolin.xuerenmusic.model.UserInfo2 songInfo = (com.obvolin.xuerenmusic.model.UserInfo2) this.load();
		return songInfo;
	}

}
