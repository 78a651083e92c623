/*
 * Runnable that calls MatchSuccessActivity.registerMusicStateReceiver on whichever thread runs it.
 */
package com.obvolin.xuerenmusic.activity;

class MatchSuccessDelayTask implements Runnable {

	final MatchSuccessActivity activity;
	MatchSuccessDelayTask(MatchSuccessActivity activity2) {
		activity = activity2;
	}

	@Override
	public void run() {
		activity.registerMusicStateReceiver();
	}

}
