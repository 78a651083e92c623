/*
 * A sync callback for ReplyListAdapter: developer replies received and user replies sent are both
 * logged, and when the list is not empty they trigger notifyDataSetChanged so the adapter reads
 * the conversation again.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.util.Log;

import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class ReplySyncListener implements SyncListener {
    final ReplyListAdapter adapter;
    ReplySyncListener(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        Log.d(BaseActivity2.TAG, "onReceiveDevReply");
        // A null or empty result skips the refresh, so a sync with nothing new does not redraw the
        // list.
        if (replies == null || replies.size() < 1) {
            return;
        }
        LogHelper.logMessage("test-onReceiveDevReply", replies.toString());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        Log.d(BaseActivity2.TAG, "onSendUserReply");
        if (replies == null || replies.size() < 1) {
            return;
        }
        adapter.notifyDataSetChanged();
    }
}
