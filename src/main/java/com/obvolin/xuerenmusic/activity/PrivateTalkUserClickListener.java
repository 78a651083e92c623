/*
 * Opens SingleUserDetailActivity for the chat partner when clicked. It passes the partner's
 * snowUid and a marker saying where the request came from.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.view.View;

class PrivateTalkUserClickListener implements View.OnClickListener {
    final PrivateTalkActivity activity;

    PrivateTalkUserClickListener(PrivateTalkActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until PrivateTalkUserCallback has set otherUser.
        if (activity.otherUser != null) {
            Intent intent = new Intent(activity,
                    SingleUserDetailActivity.class);
            intent.putExtra("intent_snowid", activity.otherUser.getSnowUid());
            intent.putExtra("intent_from", "Homepage_From_Letter");
            activity.startActivity(intent);
        }
    }
}
