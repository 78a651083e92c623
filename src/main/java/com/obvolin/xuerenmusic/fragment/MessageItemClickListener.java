/*
 * Opens the screen that matches the tapped message's type, after logging an analytics event for
 * it. The list header sits at position 0, so the position is shifted down by one to index the
 * fragment's messages list. Types other than 1, 2, 3 and 5 open nothing.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.NewPrivateTalkActivity;
import com.obvolin.xuerenmusic.activity.OtherMsgActivity;
import com.obvolin.xuerenmusic.activity.ReceiveInviteActivity;
import com.obvolin.xuerenmusic.activity.RequestInviteActivity;
import com.obvolin.xuerenmusic.model.MessageInfo;
import com.obvolin.xuerenmusic.util.Analytics;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;
    MessageItemClickListener(MessageFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // position 是从 0 开始
        if (position == 0) {
            return;
        }
        // listview的第一个item是头部
        position--;
        Intent intent = new Intent();
        MessageInfo msg = (MessageInfo) fragment.messages.get(position);
        switch (msg.getMsgType()) {
            case 1:
                Analytics.trackEvent("Message_Accept");
                intent.setClass(fragment.getActivity(),
                        ReceiveInviteActivity.class);
                break;
            case 2:
                Analytics.trackEvent("Message_Send");
                intent.setClass(fragment.getActivity(),
                        RequestInviteActivity.class);
                break;
            case 3:
                Analytics.trackEvent("Message_Praise");
                intent.setClass(fragment.getActivity(), OtherMsgActivity.class);
                break;
            case 5:
                Analytics.trackEvent("Message_Letter");
                intent.setClass(fragment.getActivity(),
                        NewPrivateTalkActivity.class);
                // Only private messages pass a user id, so the conversation screen knows whom to
                // open.
                intent.putExtra("snowId", msg.getPTalk()
                        .getUserInfo().getSnowUid());
                break;
            default:
                // no screen to open for other message types
                return;
        }
        fragment.startActivity(intent);
    }
}
