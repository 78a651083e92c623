/*
 * Finishes the given BaseActivity2 whenever a broadcast reaches this receiver; the intent's
 * contents are never read.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes the activity when the kill-process broadcast arrives. */
class KillProcessReceiver extends BroadcastReceiver {
	final BaseActivity2 activity;

	KillProcessReceiver(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
