/*
 * Opens the private chat with the profile's user. It passes the snowId as an extra and sets that
 * user as ChatHandler's target before starting PrivateTalkActivity.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obvolin.xuerenmusic.chat.ChatHandler;

class PersonalDetailTalkClickListener implements View.OnClickListener {
    final PersonalDetailActivity activity;

    PersonalDetailTalkClickListener(PersonalDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.i("pp", "send ok");

        Intent intent = new Intent();
        intent.setClass(activity, PrivateTalkActivity.class);
        intent.putExtra("snowId", activity.snowId);
        // cachedUser is passed as it stands. It is null if PersonalDetailUserCallback has not yet
        // filled it.
        ChatHandler.getInstance().setTargetUser(activity.cachedUser);
        activity.startActivity(intent);
    }

}
