/*
 * Click handler on the personal detail screen. It shows a toast when the device is offline.
 * Otherwise it starts song selection, but only when showTalkingToast() returns false and the
 * user's profile has already loaded.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.HttpHelper;

class PersonalDetailActionClickListener implements View.OnClickListener {
    final PersonalDetailActivity activity;

    PersonalDetailActionClickListener(PersonalDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!HttpHelper.isNetworkAvailable()) {
            Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (!TalkServiceConnector.getInstance().showTalkingToast()) {
            // cachedUser is filled by PersonalDetailUserCallback. Until it arrives, the click does
            // nothing.
            if(activity.cachedUser != null){
                activity.startChooseSong();
            }
        }
    }

}
