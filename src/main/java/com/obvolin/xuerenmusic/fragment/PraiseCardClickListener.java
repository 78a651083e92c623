/*
 * Opens the sender's profile when a row in the other-messages list is clicked, passing the
 * sender's snow id and a praise-card source marker.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.SingleUserDetailActivity;
import com.obvolin.xuerenmusic.model.SnowManMessage;

class PraiseCardClickListener implements AdapterView.OnItemClickListener {
    final OtherMsgFg fragment;
    PraiseCardClickListener(OtherMsgFg f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside messages, an item that is not a SnowManMessage or a null sender
        // throws here, and the exception is only printed.
        try {
            SnowManMessage msg = (SnowManMessage) fragment.messages.get(position);
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), SingleUserDetailActivity.class);
            intent.putExtra("intent_snowid", msg.getSender().getSnowUid());
            intent.putExtra("intent_from", "Homepage_From_PraiseCard");
            fragment.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
