/*
 * Handles a click on an invitation row control. It reads the row index from the clicked view's tag
 * and passes that row's user to ChatHandler's rejectTalk.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserStateInfo;

class InviteAcceptClickListener implements View.OnClickListener
{
    final RequestInvitationFG fragment;

    InviteAcceptClickListener(RequestInvitationFG fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view must carry its row index as an Integer tag.
        int position = ((Integer)v.getTag()).intValue();
        if (this.fragment.invitations != null && this.fragment.invitations.size() > position)
        {
            ChatHandler.getInstance().rejectTalk(((UserStateInfo)this.fragment.invitations.get(position)).getUser());
        }
    }
}
