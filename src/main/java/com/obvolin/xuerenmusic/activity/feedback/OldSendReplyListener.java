/*
 * A send button handler for the older screen: each click updates the feedback contact first and
 * then sends the typed reply.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;

class OldSendReplyListener implements View.OnClickListener {
    final ConversationActivity_old activity;
    OldSendReplyListener(ConversationActivity_old activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.registerConnectivityReceiver();
        activity.sendReply();
    }
}
