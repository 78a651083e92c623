/*
 * Stores load results into the invitation detail activity on the handler's thread. Message 10
 * carries a UserInfo2 into songInfo and message 12 carries a SongInfo into songDetail, and each of
 * these then calls registerWeixinReceiver. Every other code is ignored, including 11 and 13, which
 * the load threads send on failure.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Handler;
import android.os.Message;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;

import java.lang.ref.WeakReference;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserInvitationDetailActivity

class InvitationHandler extends Handler
{

    /**
     * Held weakly, so a queued message does not keep a closed activity in memory.
     */
    WeakReference activityRef;

    public InvitationHandler(UserInvitationDetailActivity userinvitationdetailactivity)
    {
        activityRef = new WeakReference(userinvitationdetailactivity);
    }

    @Override
    public void handleMessage(Message message)
    {
        UserInvitationDetailActivity userinvitationdetailactivity = (UserInvitationDetailActivity)activityRef.get();
        // The loop returns on its first pass, so it works as a guard: no message touches an
        // activity that has been collected or is finishing.
        while (userinvitationdetailactivity == null || userinvitationdetailactivity.isFinishing()) 
        {
            return;
        }
        switch (message.what)
        {
        default:
            return;

        case 10: // '\n'
            userinvitationdetailactivity.songInfo = (UserInfo2)message.obj;
            userinvitationdetailactivity.registerWeixinReceiver();
            return;

        // After storing songDetail, the switch breaks to the shared registerWeixinReceiver call
        // below.
        case 12: // '\f'
            userinvitationdetailactivity.songDetail = (SongInfo)message.obj;
            break;
        }
        userinvitationdetailactivity.registerWeixinReceiver();
    }
}
