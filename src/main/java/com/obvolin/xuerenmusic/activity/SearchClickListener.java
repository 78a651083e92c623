/*
 * Handles a click on the search field: only when the chooser is not already in search mode does it
 * log "Select_Search" and call registerKillProcessReceiver, so repeated clicks during a search do
 * nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class SearchClickListener implements View.OnClickListener {

	final ChooseSongActivity activity;

	SearchClickListener(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The inSearchMode check keeps the event and the call from repeating on every tap while
		// searching.
		if (!this.activity.inSearchMode) {
			Analytics.trackEvent("Select_Search");
			this.activity.registerKillProcessReceiver();
		}
	}

}
