/*
 * Reads ContactActivity's inputEdit field directly and writes the text into the Umeng feedback
 * agent's stored user info.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

/**
 * Saves the entered contact in the feedback user info, then closes the screen.
 */
class ContactSaveListener implements View.OnClickListener {
    final ContactActivity activity;
    ContactSaveListener(ContactActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        FeedbackAgent agent = new FeedbackAgent(activity);
        // Stored user info is reused when it exists, so other contact entries survive and only the
        // plain key changes.
        UserInfo info = agent.getUserInfo() == null ? new UserInfo() : agent.getUserInfo();
        // The trimmed-free text is stored exactly as typed, even when it is empty.
        info.getContact().put("plain", activity.inputEdit.getText().toString());
        agent.setUserInfo(info);
        activity.finish();
    }
}
