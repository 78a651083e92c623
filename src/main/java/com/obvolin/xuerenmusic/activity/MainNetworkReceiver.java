/*
 * Broadcast receiver holding a MainActivity reference; on each broadcast it checks whether the
 * activity's currentPos is 1.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainNetworkReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainNetworkReceiver(MainActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.currentPos == 1) {

		}
	}

}
