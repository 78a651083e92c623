/*
 * Turns edits in the search box into searches on the song chooser.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class SearchInputWatcher implements TextWatcher {

	final ChooseSongActivity activity;

	SearchInputWatcher(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so input of only spaces counts as empty.
		Log.i("ss", "input change:" + s.toString().trim());
		this.activity.searchKeyword = s.toString().trim();
		// Empty input calls registerKillProcessReceiver only while in search mode; any non-empty
		// text starts a new search and then calls loginSilently, so each edit that leaves text
		// triggers a search.
		if (this.activity.searchKeyword.isEmpty()) {
			if (this.activity.inSearchMode) {
				this.activity.registerKillProcessReceiver();
			}
		} else {
			this.activity.startSearch();
			this.activity.loginSilently();
		}
	}

}
