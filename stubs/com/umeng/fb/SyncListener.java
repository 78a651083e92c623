package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Stand-in for Umeng Feedback's SyncListener: after a sync, on the main thread, hears the developer replies that
 * arrived and the user replies that were sent by it (empty lists when there were none).
 */
public interface SyncListener {
    void onReceiveDevReply(List<Reply> replies);

    void onSendUserReply(List<Reply> replies);
}
