/*
 * A send button handler: it refreshes the feedback contact through initIcons and then sends the
 * typed text with loginSilently, in that order on every click.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;

class SendReplyListener implements View.OnClickListener {
    final ConversationActivity activity;

    SendReplyListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initIcons();
        activity.loginSilently();
    }
}
