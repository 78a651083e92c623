/*
 * Runs the remote song search for the chooser as a task body. call reads the activity's keyword,
 * searchMinTime and searchDirection at the moment it runs, together with the current session's
 * user id, so changes made before the task starts are picked up.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class SearchSongLoader implements Callable {

	final ChooseSongActivity activity;

	SearchSongLoader(ChooseSongActivity activity) {
		this.activity = activity;
	}

	public com.obvolin.xuerenmusic.model.SongInfoList search() {
		return RemoteApi.searchSongs(this.activity.searchKeyword, CurrentSession
				.getInstance().getCurrentUserId(), this.activity.searchMinTime, this.activity.searchDirection);
	}

	@Override
	public Object call() {
		com.obvolin.xuerenmusic.model.SongInfoList searchResult = (com.obvolin.xuerenmusic.model.SongInfoList) this.search();
		return searchResult;
	}

}
