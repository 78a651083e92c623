/*
 * A back button handler for the older conversation screen; a click finishes that activity.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;

class OldConversationBackListener implements View.OnClickListener {
    final ConversationActivity_old activity;
    OldConversationBackListener(ConversationActivity_old activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
