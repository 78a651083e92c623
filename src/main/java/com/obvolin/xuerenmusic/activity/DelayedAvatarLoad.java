/*
 * Runnable that MainOldActivity.onResume posts with a one-second delay when the session has no
 * user yet. When it runs, it loads the session's current user image into the activity's title
 * picture.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

class DelayedAvatarLoad implements Runnable {

	final MainOldActivity activity;
	final CurrentSession session;
	
	DelayedAvatarLoad(MainOldActivity activity2, CurrentSession session2) {
		activity = activity2;
		session = session2;
	}

	@Override
	public void run() {
		ImageLoaderHelper.displayModelImage(session.getCurrentUser(), activity.titlePic);
	}

}
