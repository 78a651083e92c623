/*
 * Applies one page of song search results to the song chooser's list. The result arrives through
 * accept, which casts it to a song list and hands it on. Results are appended to the existing
 * songList rather than replacing it, so successive pages add up, and the paging cursor is saved
 * for the next request.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;
import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

import java.util.ArrayList;
import java.util.List;

class SearchResultCallback implements Consumer {

	final ChooseSongActivity activity;

	SearchResultCallback(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object result) {
		applySearchResult((com.obvolin.xuerenmusic.model.SongInfoList) result);
		return;
	}

	public void applySearchResult(com.obvolin.xuerenmusic.model.SongInfoList result) {
		Log.i("xx", "search songInfo size= " + result.getSongs().size());
		this.activity.progressBar.setVisibility(View.GONE);
		// The playable-first ordering holds only within this batch: for a batch A (no url), B, C
		// (both with url), the list grows by B, C, A, after any songs already present.
		List list = new ArrayList();
		// songs with a playable url come first, the rest are appended after them
		for (int i = 0; i < result.getSongs().size(); i++) {
			com.obvolin.xuerenmusic.model.SongInfo item = (com.obvolin.xuerenmusic.model.SongInfo) result.getSongs()
					.get(i);
			if (!AppHelper.isEmpty(item.getSongUrl())) {
				this.activity.songList.add(item);
			} else {
				list.add(item);
			}
		}
		this.activity.songList.addAll(list);
		// The low cursor of this page is kept as searchMaxTime for later paging.
		this.activity.searchMaxTime = result.getLowCursor();
		Log.i("xx", "song size= " + this.activity.songList.size());
		// An empty list after appending hides the results and disables the confirm button; any
		// songs enable it.
		if (this.activity.songList.size() == 0) {
			this.activity.showSearchResult(false);
			this.activity.sureButton.setEnabled(false);
		} else {
			this.activity.sureButton.setEnabled(true);
		}
		// The adapter is notified and the pull-to-refresh is ended on every result, empty or not.
		this.activity.songAdapter.notifyDataSetChanged();
		this.activity.songListView.finishRefresh();
	}

}
