/*
 * Click listener that closes the invitation request screen by finishing the RequestInviteActivity
 * passed to its constructor.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RequestInviteFinishListener implements OnClickListener {

	final RequestInviteActivity activity;
	
	RequestInviteFinishListener(RequestInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
