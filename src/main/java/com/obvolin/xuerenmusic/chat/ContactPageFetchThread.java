/*
 * Fetches one page of recommended users on a worker thread. The outcome goes to ContactPager's
 * main-thread handler as message 2 on failure, 4 when the page is empty, or 0 with the timeline.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;

import java.util.List;

class ContactPageFetchThread extends Thread {
    final ContactPager contactPager;

    ContactPageFetchThread(ContactPager contactPager) {
        super();
        this.contactPager = contactPager;
    }

    @Override 
    public void run() {
        Log.i("dd", "run");
        // Requests 20 users, passing the pager's cursor, offset and lastState.
        PagedTimeline pagedTimeline = RemoteApi.getRecommendedUsers(this.contactPager.cursor, 20, this.contactPager.offset, this.contactPager.lastState);
        if(BaseResponse.isFailed(pagedTimeline)) {
            this.contactPager.handler.obtainMessage(2).sendToTarget();
        }
        else {
            List items = pagedTimeline.getItems();
            if(items == null || items.size() == 0) {
                this.contactPager.handler.obtainMessage(4).sendToTarget();
            }
            else {
                int i = 0;
                // Each user costs one extra request for the song they are listening to. These
                // requests finish before the page is handed over, so the handler receives users
                // whose current song is already set.
                while(i < items.size()) {
                    SongInfo listeningSongStatus = RemoteApi.getListeningSongStatus(((UserInfo2)items.get(i)).getSnowUid());
                    ((UserInfo2)items.get(i)).setCurrentSong(listeningSongStatus);
                    ++i;
                }

                this.contactPager.handler.obtainMessage(0, pagedTimeline).sendToTarget();
            }
        }
    }
}
