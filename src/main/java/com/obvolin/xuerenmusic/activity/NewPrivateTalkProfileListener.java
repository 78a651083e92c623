/*
 * Opens the peer's user detail screen from the private talk screen.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.view.View;

class NewPrivateTalkProfileListener implements android.view.View.OnClickListener {
    final NewPrivateTalkActivity activity;

    NewPrivateTalkProfileListener(NewPrivateTalkActivity newprivatetalkactivity){
        super();
        activity = newprivatetalkactivity;
    }

    public void onClick(View view){
        // Does nothing until the peer's info has loaded. The extras pass the peer's id and tag the
        // visit as coming from a letter.
        if (activity.talkUser != null) {
            Intent intent = new Intent(activity, SingleUserDetailActivity.class);
            intent.putExtra("intent_snowid", activity.talkUser.getSnowUid());
            intent.putExtra("intent_from", "Homepage_From_Letter");
            activity.startActivity(intent);
        }
    }
}
