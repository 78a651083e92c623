/*
 * Finishes an invite once its cover image has loaded. The loaded bitmap is shrunk and shared as a
 * web page together with the song, the invite is tracked, and the chooser screen closes with a
 * push-down exit. Only a successful load does anything: start, failure and cancel are empty, so on
 * a failed load the screen stays open and nothing is shared.
 */
package com.obvolin.xuerenmusic.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;

class InviteImageLoadListener implements ImageLoadingListener {

	final ChooseSongActivity activity;

	final com.obvolin.xuerenmusic.model.SongInfo songDetail;

	InviteImageLoadListener(ChooseSongActivity activity,
			com.obvolin.xuerenmusic.model.SongInfo songDetail) {
		this.activity = activity;
		this.songDetail = songDetail;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Log.i("on", "onLoadingComplete...");
		// The image is rescaled to 120x120 with filtering before being handed to the share call,
		// whatever size the loader produced.
		AppHelper.shareWebPage(this.songDetail, false,
				Bitmap.createScaledBitmap(loadedImage, 120, 120, true));
		Analytics.trackEventWithParam("invite", "invite",
				this.activity.fromSource);
		// The activity is finished only after sharing and tracking, and the exit animation is set
		// right after finish so it applies to this close.
		this.activity.finish();
		this.activity.overridePendingTransition(0, R.anim.anim_activity_push_down);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
