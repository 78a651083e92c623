/*
 * Holds one received-invitation row's child views plus a reference to the owning adapter. The
 * views are looked up once when the row is inflated and then reused through the row's tag.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReceiveInvitationViewHolder
{
    final ReceiveInvitationAdapter adapter;
    Button acceptButton;
    TextView sex;
    ImageView pic;
    TextView artist;
    TextView nickname;
    TextView inviteState;
    TextView songName;
    ProgressBar progressBar;
    TextView time;
    RelativeLayout background;

    ReceiveInvitationViewHolder(ReceiveInvitationAdapter adapter)
    {
        this.adapter = adapter;
    }
}
