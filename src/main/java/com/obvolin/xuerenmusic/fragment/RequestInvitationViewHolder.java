/*
 * Holds one sent-invitation row's child views, found once at inflation and reused through the
 * row's tag. Unlike the received row, it has an invite text and no accept button.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RequestInvitationViewHolder
{
    final RequestInvitationAdapter adapter;
    TextView sex;
    ImageView pic;
    TextView artist;
    TextView nickname;
    TextView inviteState;
    TextView songName;
    ProgressBar progressBar;
    TextView time;
    TextView inviteText;
    RelativeLayout background;

    RequestInvitationViewHolder(RequestInvitationAdapter adapter)
    {
        this.adapter = adapter;
    }
}
