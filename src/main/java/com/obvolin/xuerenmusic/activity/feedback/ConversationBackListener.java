/*
 * A back button handler for the conversation screen; a click finishes the activity.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;

class ConversationBackListener implements View.OnClickListener {
    final ConversationActivity activity;
    ConversationBackListener(ConversationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
