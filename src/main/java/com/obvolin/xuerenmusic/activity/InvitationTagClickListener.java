/*
 * Switches invitation tabs, calling selectTab(true) only for the receive tab and false for any
 * other clicked view.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;

class InvitationTagClickListener implements View.OnClickListener {

    final InvitationActivity activity;

    InvitationTagClickListener(InvitationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v.getId() == R.id.ai_tag_receive_tv);
    }
}
