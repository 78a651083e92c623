/*
 * Background thread that asks the server which song activity.snowId is listening to. It posts the
 * SongInfo to dataListener as what 12, or an empty what 13 when the response counts as failed.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.RemoteApi;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserInvitationDetailActivity

class InvitationUserLoadThread extends Thread
{

    final UserInvitationDetailActivity activity;

    InvitationUserLoadThread(UserInvitationDetailActivity userinvitationdetailactivity)
    {
        super();
        activity = userinvitationdetailactivity;
    }

    @Override
    public void run()
    {
        // This is a blocking network call, so run is meant to execute on the started thread, not
        // on the main thread.
        SongInfo songinfo = RemoteApi.getListeningSongStatus(activity.snowId);
        if (BaseResponse.isFailed(songinfo))
        {
            activity.dataListener.obtainMessage(13).sendToTarget();
            return;
        } else
        {
            activity.dataListener.obtainMessage(12, songinfo).sendToTarget();
            return;
        }
    }
}
