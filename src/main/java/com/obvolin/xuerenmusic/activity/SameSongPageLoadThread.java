/*
 * Thread that fetches up to 20 users listening to a song, filtered by activity.sexFilter, and
 * posts the page to the loader handler as message 6, or as message 7 on failure.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;

class SameSongPageLoadThread extends Thread {

	final SameSongUsersActivity activity;
	
	private int userId;
	
	public SameSongPageLoadThread(SameSongUsersActivity activity, int userId) {
		super();
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void run() {
		// With cursorIndex 1 (results the handler prepends), the start time is cursor; otherwise
		// it is lastSeenId. A set hasMore forces cursor, so a load with hasMore true and
		// cursorIndex -1 still starts at cursor.
		long startTime = activity.cursorIndex == 1 ? activity.cursor
				: activity.lastSeenId;
		if(activity.hasMore)
			startTime = activity.cursor;
		
		PagedTimeline page = RemoteApi
				.getListeningUsers(userId, startTime, 20,
						activity.sexFilter,activity. cursorIndex);

		// a failed request may give no page or no items
		LogHelper.logMessage("testRecommend", String.valueOf(page != null ? page.getItems() : null));
		
		if (BaseResponse.isFailed(page)) {
			activity.loader.obtainMessage(7)
					.sendToTarget();
		} else {
			activity.loader
					.obtainMessage(6, page)
					.sendToTarget();
		}
	}
}
