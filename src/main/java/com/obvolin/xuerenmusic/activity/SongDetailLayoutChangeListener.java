package com.obvolin.xuerenmusic.activity;

import android.view.View;

/** Watches the song detail layout for the keyboard: once it closes, the fragment's input row shows again. */
class SongDetailLayoutChangeListener implements View.OnLayoutChangeListener {
	final SongDetailActivity owner;

	SongDetailLayoutChangeListener(SongDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Back at the height recorded on first focus means the keyboard is closed.
		if (owner.isReady && owner.playerFragment != null && !owner.isLayoutChanged()) {
			owner.playerFragment.setInputVisible(true);
		}
	}
}
