/*
 * View holder for the profile info item, which sits after all picture rows. It looks up each text
 * field once and holds two alternative blocks: one showing the song the user is listening to and
 * one shown when there is no song. UserDetailAdapter.bindInfoItem makes exactly one of these two
 * blocks visible.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

/**
 * 功能：信息
 */
public class InfoViewHolder extends RecyclerView.ViewHolder {
    final UserDetailAdapter adapter;
    TextView name;
    TextView age;
    TextView star;
    TextView location;
    /**
     * The play and invite counts are shown as plain numbers.
     */
    TextView playTimes;
    TextView receiveInviteTimes;
    TextView likeNumber;
    TextView sign;
    /**
     * bindInfoItem fills this with the user's nickname, the same text as name.
     */
    TextView singAuthor;
    TextView title;
    TextView artist;
    /**
     * Visible when the user has a current song whose id is zero or above.
     */
    LinearLayout listeningLayout;
    /**
     * Visible when the user has no current song or its id is -1 or less.
     */
    RelativeLayout waitingLayout;

    public InfoViewHolder(UserDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        name = (TextView) itemView.findViewById(R.id.iui_name);
        age = (TextView) itemView.findViewById(R.id.iui_age);
        star = (TextView) itemView.findViewById(R.id.iui_star);
        location = (TextView) itemView.findViewById(R.id.iui_location);
        playTimes = (TextView) itemView.findViewById(R.id.iui_play_times);
        receiveInviteTimes = (TextView) itemView.findViewById(R.id.iui_receive_invite_times);
        likeNumber = (TextView) itemView.findViewById(R.id.iui_likenumber);
        sign = (TextView) itemView.findViewById(R.id.iui_sign);
        singAuthor = (TextView) itemView.findViewById(R.id.iui_sing_author);
        title = (TextView) itemView.findViewById(R.id.iui_title);
        artist = (TextView) itemView.findViewById(R.id.iui_artist);
        listeningLayout = (LinearLayout) itemView.findViewById(R.id.iui_listening);
        waitingLayout = (RelativeLayout) itemView.findViewById(R.id.iui_waiting_for_you);
    }
}
