/*
 * Background thread that fetches the user for activity.snowId, adds whether that user is chatting,
 * and posts the result to dataListener. On success it sends what 10 with the UserInfo2; on failure
 * it sends an empty what 11.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserInvitationDetailActivity

class InvitationSongLoadThread extends Thread
{

    final UserInvitationDetailActivity activity;

    InvitationSongLoadThread(UserInvitationDetailActivity userinvitationdetailactivity)
    {
        super();
        activity = userinvitationdetailactivity;
    }

    @Override
    public void run()
    {
        UserInfo2 userinfo2 = RemoteApi.getUserInfo(activity.snowId);
        if (BaseResponse.isFailed(userinfo2))
        {
            activity.dataListener.obtainMessage(11).sendToTarget();
            return;
        } else
        {
            // The chat-status lookup is a second blocking remote call and runs only after the
            // first one succeeds.
            userinfo2.setChatingStatus(RemoteApi.isUserChating(activity.snowId));
            activity.dataListener.obtainMessage(10, userinfo2).sendToTarget();
            return;
        }
    }
}
