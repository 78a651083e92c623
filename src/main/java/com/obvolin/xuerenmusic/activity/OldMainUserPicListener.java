/*
 * Clicking MainOldActivity's title picture opens UserDetailActivity and records a main_userPic
 * click event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class OldMainUserPicListener implements View.OnClickListener {
	
	final MainOldActivity activity;
	OldMainUserPicListener(MainOldActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
    public void onClick(View v) {
        activity.startActivityWithAnim(UserDetailActivity.class);
        Analytics.trackClick(activity, "main_userPic");
    }
    
}
