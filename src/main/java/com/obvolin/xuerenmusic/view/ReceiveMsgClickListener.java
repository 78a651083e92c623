/*
 * Accepts an incoming talk request from the user at the clicked view's tag index and opens the
 * match screen, unless a talking toast is shown.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.activity.MatchSuccessActivity;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;

class ReceiveMsgClickListener implements View.OnClickListener {

    final ReceiveMsgLayout layout;

    ReceiveMsgClickListener(ReceiveMsgLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // A true result from showTalkingToast stops the click here, so nothing is accepted.
        if (TalkServiceConnector.getInstance().showTalkingToast()) {
            return;
        }
        // Requires a live, unfinished host activity and a tag inside the users list; for example,
        // tag 2 with two users does nothing.
        if (layout.activityRef.get() != null && !layout.activityRef.get().isFinishing()) {
            int tag = (Integer) view.getTag();
            if (layout.users != null && layout.users.size() > tag) {
                // The talk is accepted before the match activity starts.
                ChatHandler.getInstance().acceptTalk(layout.users.get(tag).getUser());
                Intent intent = new Intent();
                intent.setClass(SnowManApp.getInstance(), MatchSuccessActivity.class);
                layout.activityRef.get().startActivity(intent);
            }
        }
    }
}
