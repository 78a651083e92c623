/*
 * Caches the views of one message row for reuse by MessageAdapter: avatar, nickname, latest
 * message, time, unread count, root layout and divider.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MessageViewHolder {
    final MessageAdapter adapter;
    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatar;
    TextView nicknameView;
    TextView recentMsgView;
    TextView timeView;
    TextView unreadView;
    RelativeLayout rootLayout;
    ImageView divider;
}
