/*
 * Resets the song chooser's search when clicked: it empties the search box, scrolls the song list
 * back to its first row, then calls the activity's registerKillProcessReceiver.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final ChooseSongActivity activity;

	ClearSearchClickListener(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.searchInput.setText("");
		this.activity.songListView.setSelection(0);
		this.activity.registerKillProcessReceiver();
	}

}
