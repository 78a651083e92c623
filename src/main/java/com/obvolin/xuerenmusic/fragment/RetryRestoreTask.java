/*
 * Shows the network error panel again and hides the loading panel, undoing RetryClickListener's
 * swap once its delay ends.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class RetryRestoreTask implements Runnable{
	final RetryClickListener owner; 

	RetryRestoreTask(RetryClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.netErrorContent.setVisibility(View.VISIBLE);
		owner.owner.loadingLayout.setVisibility(View.GONE);
	}
	
}
