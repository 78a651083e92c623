/*
 * Reloads the message list whenever a registered broadcast arrives; MessageFragment registers it
 * only for "br_query_db_completed".
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
    final MessageFragment fragment;

    MessageReceiver(MessageFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
