/*
 * Handles the talk button on the user detail page. With no network it shows a short toast. During
 * an active talk it reopens TalkActivity. Otherwise it logs "HomePage_invite" and calls
 * registerWeixinReceiver.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.HttpHelper;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class TalkButtonClickListener
    implements android.view.View.OnClickListener
{

    final UserDetailActivity activity;

    TalkButtonClickListener(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (!HttpHelper.isNetworkAvailable())
        {
            Toast.makeText(activity, R.string.network_unavailable, 0).show();
            return;
        }
        // The talking check comes after the network check, so an ongoing talk cannot be reopened
        // while offline.
        if (TalkServiceConnector.getInstance().isTalking())
        {
            activity.startActivityWithAnim(com.obvolin.xuerenmusic.activity.TalkActivity.class);
            return;
        } else
        {
            Analytics.trackEvent("HomePage_invite");
            activity.registerWeixinReceiver();
            return;
        }
    }
}
