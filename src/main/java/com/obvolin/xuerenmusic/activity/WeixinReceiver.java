package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the WeChat login broadcasts (br_weixin_*) to the activity's onIntentHandled. */
class WeixinReceiver extends BroadcastReceiver {
	final BaseActivity2 activity;

	WeixinReceiver(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dispatchIntent(intent);
	}
}
