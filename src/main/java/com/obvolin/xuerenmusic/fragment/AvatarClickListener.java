/*
 * Opens PersonalDetailActivity for an avatar tapped in a ListeningAdapter2 row. bindRow stores the
 * UserInfo2 in the avatar's tag, and this listener reads it back and sends its snow uid with the
 * source "Listening".
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.PersonalDetailActivity;
import com.obvolin.xuerenmusic.model.UserInfo2;

class AvatarClickListener implements View.OnClickListener {
    final ListeningAdapter2 adapter;

    AvatarClickListener(ListeningAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UserInfo2 user = (UserInfo2)v.getTag();
        // An avatar whose tag was never set carries no user, so the tap is ignored.
        if(user != null) {
            Intent i = new Intent();
            i.setClass(adapter.fragment.getActivity(), PersonalDetailActivity.class);
            i.putExtra("intent_snowid", user.getSnowUid());
            i.putExtra("from", "Listening");
            adapter.fragment.getActivity().startActivity(i);
        }
    }
}
