/*
 * Confirm handler for ending a chat: it dismisses the dialog, finishes the talk, and reports the
 * chat length to analytics unless the exit was forced.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Dialog;
import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class EndChatConfirmClickListener implements View.OnClickListener {
    final TalkActivity owner;
    final Dialog dialog;

    EndChatConfirmClickListener(TalkActivity activity, Dialog dialog) {
        owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        owner.finishTalk(false);
        if(!owner.isForcedExit) {
            // isForcedExit is read after finishTalk returns; elapsed milliseconds become whole
            // seconds, e.g. 95800 ms is sent as "95".
            Analytics.trackEventWithParam("chat", "time",
                    (System.currentTimeMillis() - owner.startTime) / 1000 + "");
        }
    }
}
