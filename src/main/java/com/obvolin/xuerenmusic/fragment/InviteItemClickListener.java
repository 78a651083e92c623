/*
 * Opens SingleUserDetailActivity for the invitation row the user tapped, passing that row's snow
 * UID and a fixed origin marker as intent extras; a row whose UserStateInfo has no user does
 * nothing.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.SingleUserDetailActivity;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;

class InviteItemClickListener implements AdapterView.OnItemClickListener
{
    final RequestInvitationFG fragment;

    InviteItemClickListener(RequestInvitationFG fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The list position is used directly as an index into the fragment's invitations list,
        // with no range check.
        UserInfo2 user = ((UserStateInfo)this.fragment.invitations.get(position)).getUser();
        if (user != null)
        {
            Intent singleIntent = new Intent();
            singleIntent.setClass(this.fragment.getActivity(), SingleUserDetailActivity.class);
            singleIntent.putExtra("intent_snowid", user.getSnowUid());
            singleIntent.putExtra("intent_from", "Homepage_From_SendCard");
            this.fragment.startActivity(singleIntent);
        }
    }
}
