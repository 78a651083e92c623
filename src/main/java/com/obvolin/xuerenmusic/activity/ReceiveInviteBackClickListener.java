/*
 * Closes the receive invite screen when clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class ReceiveInviteBackClickListener implements View.OnClickListener {
    final ReceiveInviteActivity activity;

    ReceiveInviteBackClickListener(ReceiveInviteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
