/*
 * Turns the message broadcasts that MsgManagerFragment registers into badge and list refreshes on
 * that fragment. A user state change reloads both invitation lists. A new talk or invalid receive
 * info refreshes the receive badge and the receive list, if that list exists. Every other action
 * updates the other-messages badge and page.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MsgBroadcastReceiver extends BroadcastReceiver {

    final MsgManagerFragment fragment;

    MsgBroadcastReceiver(MsgManagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("br_user_state_change".equals(action)) {
            fragment.refreshRequests();
        } else if ("br_receive_talk".equals(action)) {
            fragment.updateReceiveBadge();
            if (fragment.receiveFragment != null) {
                fragment.receiveFragment.refreshList();
            }
        } else if ("br_invalid_receive_info".equals(action)) {
            fragment.updateReceiveBadge();
            if (fragment.receiveFragment != null) {
                fragment.receiveFragment.refreshList();
            }
        } else {
            fragment.updateOtherBadge();
            fragment.otherFragment.refresh();
        }
    }
}
