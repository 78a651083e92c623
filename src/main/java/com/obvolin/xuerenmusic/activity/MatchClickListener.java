/*
 * Accepts a pending talk request for the current user on click. With no network it shows a short
 * toast and stops. If showTalkingToast returns true, nothing else happens. Otherwise it needs
 * currentSong4 with a request song; it then accepts the talk and opens MatchSuccessActivity.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.HttpHelper;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class MatchClickListener
    implements android.view.View.OnClickListener
{

    final UserDetailActivity activity;

    MatchClickListener(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (!HttpHelper.isNetworkAvailable())
        {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, R.string.network_unavailable, 0).show();
            return;
        }
        boolean flag = TalkServiceConnector.getInstance().showTalkingToast();
        label0:
        {
            if (!flag)
            {
                if (activity.currentSong4 == null || activity.currentSong4.getRequestSong() == null)
                {
                    // Breaking out of label0 leads straight to the end of the method, so a missing
                    // request makes the click do nothing.
                    break label0;
                }
                ChatHandler.getInstance().acceptTalk(activity.currentSong4);
                activity.startActivityWithAnim(com.obvolin.xuerenmusic.activity.MatchSuccessActivity.class);
            }
            return;
        }
    }
}
