/*
 * Swaps the network error panel for the loading panel and schedules RetryRestoreTask to swap them
 * back after 30 seconds (1000 * 30 ms).
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final CommentFragment owner;

	RetryClickListener(CommentFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		
		owner.netErrorContent.setVisibility(View.GONE);
		owner.loadingLayout.setVisibility(View.VISIBLE);
		owner.loadingLayout.postDelayed(new RetryRestoreTask(this), 1000 * 30);
		
	}
}
