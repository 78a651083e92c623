/*
 * Loads the signed-in user's friends page by page on a worker thread and posts each successful
 * page to FriendManager's handler. At the end it broadcasts br_become_good_friend and marks
 * FriendManager as loaded, whether or not the fetch succeeded.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;

class FriendLoadThread extends Thread {
    final FriendManager friendManager;

    FriendLoadThread(FriendManager friendManager) {
        super();
        this.friendManager = friendManager;
    }

    @Override 
    public void run() {
        int start = 0;
        // Polls every 500 ms until a user is signed in, since the request needs that user's id.
        while(CurrentSession.getInstance().getCurrentUser() == null) {
            try {
                Thread.sleep(500L);
            }
            catch(InterruptedException exception) {
                exception.printStackTrace();
            }
        }

        // Starts nonzero only so that the loop runs at least once. After that it holds the total
        // from the last successful response, and a total of 0 ends the loop.
        int limit = 50;
        int failCount = 0;
        int frequency = 1;
        while(limit != 0 && failCount < 3) {
            // Ranges grow in steps of 50: first 0 to 50, then 50 to 100. A failed request leaves
            // start and frequency unchanged, so the same range is requested again.
            int end = frequency * 50;
            Log.i("cg", "from=" + start + ";to=" + end + ";time=" + frequency + ";count=" + limit);
            PagedTimeline timeline = RemoteApi.getFriends(CurrentSession.getInstance().getCurrentUserId(), start, end);
            if(BaseResponse.isFailed(timeline)) {
                // failCount is never reset, so the third failure across the whole run ends the
                // loop.
                ++failCount;
            }
            else {
                limit = timeline.getTotal();
                // FriendHandler appends the page on the main thread and tells the listener
                this.friendManager.handler.obtainMessage(1, timeline).sendToTarget();
                ++frequency;
                start = end;
            }
        }

        if(failCount >= 3) {
            this.friendManager.handler.obtainMessage(0).sendToTarget();
        }

        AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_become_good_friend");
        this.friendManager.loaded = true;
    }
}
