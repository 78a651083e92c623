/*
 * Reacts to talk broadcasts only while the service's talking flag is set; otherwise every intent
 * is ignored apart from logging. An exit action sets exitTalkStatus, a new-message action
 * increments newMsgCount and shows notification 1 with the current talking entry's nickname and
 * that count, and a time-over action calls onTalkTimeOver. After any received action while
 * talking, matched or not, the talk view is refreshed.
 */
package com.obvolin.xuerenmusic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.util.AppHelper;

class TalkStatusReceiver extends BroadcastReceiver {
    final TalkService service;

    TalkStatusReceiver(TalkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("qinx", intent.getAction() + ", " + this.service.talking);
        if (this.service.talking) {
            if ("br_exit_talk_status".equals(intent.getAction())) {
                this.service.exitTalkStatus = true;
            } else if ("br_new_msg".equals(intent.getAction())) {
                this.service.newMsgCount++;
                AppHelper.showNotification(1, service.getString(R.string.you_have_new_msg,
                        ChatHandler.getInstance().getCurrentTalking().getNickname(), this.service.newMsgCount));
            } else if ("br_talk_time_over".equals(intent.getAction())) {
                this.service.onTalkTimeOver();
            }
            this.service.refreshTalkView(true);
        }
    }
}
