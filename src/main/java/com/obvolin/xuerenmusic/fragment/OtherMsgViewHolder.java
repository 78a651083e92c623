/*
 * Caches the views of one item_othermsg row for OtherMsgAdapter: the avatar, the root layout whose
 * background role 0 messages set, and the comment and talk blocks. bindMessage shows only one of
 * the two blocks at a time.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OtherMsgViewHolder {
    final OtherMsgAdapter adapter;

    ImageView avatar;

    RelativeLayout rootLayout;


    RelativeLayout commentLayout;
    RelativeLayout talkLayout;

    TextView commentText;
    TextView commentSong;
    TextView commentNickname;
    TextView commentTime;

    TextView talkNickname;
    TextView talkTime;

    OtherMsgViewHolder(OtherMsgAdapter adp){
        adapter = adp;
    }
}
