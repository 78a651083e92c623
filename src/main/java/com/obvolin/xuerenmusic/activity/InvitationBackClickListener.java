/*
 * Back-button handler that finishes InvitationActivity.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class InvitationBackClickListener implements View.OnClickListener {

    final InvitationActivity activity;

    InvitationBackClickListener(InvitationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
