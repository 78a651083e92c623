/*
 * Main-thread handler for SameSongUsersActivity. It merges pages of users from
 * SameSongPageLoadThread (message 6, or 7 on failure) and stores the listener count from
 * SameSongCountThread (message 17). The activity is held weakly, and messages are ignored once it
 * is gone or finishing.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Handler;
import android.os.Message;

import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.lang.ref.WeakReference;
import java.util.List;

class SameSongUsersHandler extends Handler {

	WeakReference activityRef;

	public SameSongUsersHandler(SameSongUsersActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		SameSongUsersActivity activity = (SameSongUsersActivity) activityRef.get();
		if (activity == null || activity.isFinishing())
			return;

		switch (msg.what) {
		case 6:
			PagedTimeline page = (PagedTimeline) msg.obj;
			if (page != null) {
				List arr = page.getItems();
				if (arr != null) {
					if (activity.hasMore) {
						activity.cursor = page
								.getTimeHigh();
						activity.lastSeenId = page
								.getTimeLow();
					}
						
					// cursorIndex 1 prepends the page and keeps the highest time seen in cursor;
					// -1 appends it and keeps the lowest time in lastSeenId. For example, cursor
					// 500 with a page timeHigh of 620 leaves cursor at 620.
					if (activity.cursorIndex == 1) {
						activity.cursor = page.getTimeHigh() > activity.cursor 
								? page.getTimeHigh() : activity.cursor;  
						activity.users.addAll(0, arr);
					} else if(activity.cursorIndex == -1){
						activity.lastSeenId = page.getTimeLow() < activity.lastSeenId 
								? page.getTimeLow() : activity.lastSeenId;
						activity.users.addAll(arr);
					}
					
					if (!activity.hasMore) {
						AppHelper.playRefreshSound(activity);
					}
				}
					
				activity.userAdapter.notifyDataSetChanged();
			}
			// hasMore is cleared after every page reply, so later pages merge by min/max instead
			// of overwriting both cursors.
			activity.hasMore = false;
			activity.stopRefreshing();
			break;
		case 7:
			activity.stopRefreshing();
			break;
		case 17:
			int listenerCount = (Integer) msg.obj;
			activity.listenerCount = listenerCount;
			activity.registerMusicStateReceiver();
			break;
		}

	}

}
