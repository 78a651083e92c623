/*
 * Receives app broadcasts for an activity. An accepted request opens MatchSuccessActivity and
 * stops the broadcast, a user state change re-runs onInitialize, and every intent is then handed
 * to the activity's onIntentReceived.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ChatBroadcastReceiver extends BroadcastReceiver {
    final BaseActivity2 activity;

    ChatBroadcastReceiver(BaseActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("br_accept_request".equals(action)) {
            Log.i("devuser", this.activity + ", " + System.currentTimeMillis());
            activity.startActivityWithAnim(MatchSuccessActivity.class);
            // abortBroadcast stops an ordered broadcast from reaching lower-priority receivers.
            abortBroadcast();
        } else if ("br_user_state_change".equals(action)) {
            activity.onInitialize();
        }

        // This runs for every action, including the two handled above.
        activity.onIntentReceived(intent);
    }
}
