/*
 * Caches the child views of one invitation row so a recycled row is rebound without lookups.
 * ReceiveInviteAdapter creates it and stores it as the row's tag.
 */
package com.obvolin.xuerenmusic.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReceiveInviteHolder {

    ImageView pic;

    Button acceptButton;

    TextView songName, artist;

    TextView nickname;

    TextView sexView;

    TextView inviteState;

    TextView time;

    RelativeLayout background;

    ProgressBar progress;

    final ReceiveInviteAdapter adapter;

    ReceiveInviteHolder(ReceiveInviteAdapter adapter) {
        this.adapter = adapter;
    }
}
