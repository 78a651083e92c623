/*
 * Redraws the recommended-user list when a br_user_state_change broadcast arrives, so status
 * markers and countdowns are recomputed; other actions, or a missing adapter, are ignored.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserStateReceiver extends BroadcastReceiver {

    final SquareFg_old fragment;

    UserStateReceiver(SquareFg_old fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("br_user_state_change".equals(action) && fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
