/*
 * Opens NewPrivateTalkActivity for the shown user, passing their snow uid as the "snowId" extra
 * and logging HomePage_Letter.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.view.View;

class PrivateMessageClickListener implements View.OnClickListener {
    final SingleUserDetailActivity owner;

    PrivateMessageClickListener(SingleUserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // With no user loaded the tap does nothing and no event is logged.
        if (owner.user != null) {
            com.obvolin.xuerenmusic.util.Analytics.trackEvent("HomePage_Letter");
            Intent intent = new Intent();
            intent.setClass(owner, com.obvolin.xuerenmusic.activity.NewPrivateTalkActivity.class);
            intent.putExtra("snowId", owner.user.getSnowUid());
            owner.startActivity(intent);
        }
    }
}
