/*
 * Accepts a chat invitation from a card in a ReceiveInvitationFg list, then opens
 * MatchSuccessActivity. The clicked view's tag carries the row index into fragment.invitations.
 * Nothing happens while TalkServiceConnector.showTalkingToast returns true.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.MatchSuccessActivity;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.model.UserStateInfo;

class AcceptCardClickListener implements View.OnClickListener {
    final ReceiveInvitationFg fragment;

    AcceptCardClickListener(ReceiveInvitationFg fg) {
        fragment = fg;
    }

    @Override
    public void onClick(View arg0) {
        if(!TalkServiceConnector.getInstance().showTalkingToast()) {
            // The tag must be an Integer set when the card was bound, because unboxing a null tag
            // throws here.
            int position = ((Integer)arg0.getTag()).intValue();
            // Skips the click when the fragment is detached or the index is past a list that has
            // shrunk since the card was bound.
            if(fragment.getActivity() != null && fragment.invitations != null && fragment.invitations.size() > position) {
                ChatHandler.getInstance().acceptTalk(((UserStateInfo)fragment.invitations.get(position)).getUser());
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), MatchSuccessActivity.class);
                fragment.getActivity().startActivity(intent);
            }
        }

    }
}
