/*
 * Opens SingleUserDetailActivity for the invitation row tapped in a ReceiveInvitationFg list. It
 * passes the inviter's snow uid and a fixed "intent_from" source value.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.SingleUserDetailActivity;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.LogHelper;

class AcceptCardItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiveInvitationFg fragment;

    AcceptCardItemClickListener(ReceiveInvitationFg fg) {
        fragment = fg;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped list position and is used directly as the index into
        // fragment.invitations.
        UserInfo2 userInfo = ((UserStateInfo) fragment.invitations.get(arg2)).getUser();
        // The click is ignored when the row's entry holds no user.
        if(userInfo != null) {
            LogHelper.logMessage("rec", "user" + ((UserStateInfo) fragment.invitations.get(arg2)).getUser());

            Intent i = new Intent();
            i.setClass(fragment.getActivity(), SingleUserDetailActivity.class);
            i.putExtra("intent_snowid", userInfo.getSnowUid());
            i.putExtra("intent_from", "Homepage_From_AcceptCard");
            // Started from the fragment itself, not through its activity as
            // AcceptCardClickListener does.
            fragment.startActivity(i);
        }
    }
}
