/*
 * Opens the profile screen of the user shown in a tapped avatar, marking the source as
 * "Listening".
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.PersonalDetailActivity;
import com.obvolin.xuerenmusic.model.UserInfo2;

class UserClickListener implements View.OnClickListener {
    final ListeningAdapter adapter;

    UserClickListener(ListeningAdapter la) {
        this.adapter = la;
    }

    @Override
    public void onClick(View v) {
        // The tag is set by ListeningAdapter.bindRow; a view never bound to a user has no tag and
        // the click does nothing.
        UserInfo2 user = (UserInfo2) v.getTag();
        if (user != null) {
            Intent intent = new Intent();
            intent.setClass(adapter.fragment.getActivity(),
                    PersonalDetailActivity.class);
            intent.putExtra("intent_snowid", user.getSnowUid());
            intent.putExtra("from", "Listening");
            adapter.fragment.getActivity().startActivity(intent);
        }
    }
}
