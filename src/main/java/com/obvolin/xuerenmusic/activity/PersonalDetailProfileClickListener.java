/*
 * Click handler that accepts a pending talk request from the listed user. It checks the network
 * first. On acceptance it calls ChatHandler.acceptTalk, opens MatchSuccessActivity and closes the
 * detail screen. When the device is offline it shows a toast.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.util.LogHelper;

class PersonalDetailProfileClickListener implements View.OnClickListener {
    final PersonalDetailActivity activity;

    PersonalDetailProfileClickListener(PersonalDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (HttpHelper.isNetworkAvailable()) {
            // Accepting needs the network, showTalkingToast() returning false, and a pending user
            // (listedUser) with a request song; otherwise the screen stays as is.
            if (!TalkServiceConnector
                    .getInstance().showTalkingToast() && activity.listedUser != null &&
                    activity.listedUser.getRequestSong() != null) {
                LogHelper.logMessage("per", "userInfo= "
                        + activity.listedUser);
                // Accepting is done before navigating, so the chat layer has the accepted user
                // before MatchSuccessActivity starts.
                ChatHandler.getInstance()
                        .acceptTalk(activity.listedUser);
                activity.startActivityWithAnim(MatchSuccessActivity.class);
                // finish() removes the detail screen from the back stack, so Back from the match
                // screen does not return here.
                activity.finish();
            }
        } else {
            // Any action other than accepting is left out when offline; only the toast is shown.
            Toast.makeText(activity, R.string.network_unavailable,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
