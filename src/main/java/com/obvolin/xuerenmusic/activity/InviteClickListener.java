/*
 * Sends a chat invitation to the viewed user on click, and does nothing until songInfo is loaded.
 * If the user is already in the talk list, a long toast naming them is shown instead of a second
 * request. Otherwise fromType picks the request. A value of 0 asks for a plain talk. A value of 1
 * asks for a same-song talk and also needs songDetail. Any other value, or 1 without songDetail,
 * sends nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserInvitationDetailActivity

class InviteClickListener
    implements android.view.View.OnClickListener
{

    final UserInvitationDetailActivity activity;

    InviteClickListener(UserInvitationDetailActivity userinvitationdetailactivity)
    {
        super();
        activity = userinvitationdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.songInfo != null)
        {
            ChatHandler chathandler = ChatHandler.getInstance();
            if (chathandler.isInTalkList(activity.songInfo))
            {
                // The user's nickname fills the placeholder in the repeated-invitation warning
                // string.
                String s = activity.getResources().getString(R.string.warning_repeated_invitation, new Object[] {
                    activity.songInfo.getNickname()
                });
                Log.d("SnowMan", (new StringBuilder()).append("TOAST ").append(s).toString());
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, s, 1).show();
            } else
            {
                Log.d("SnowMan", (new StringBuilder()).append("user-invite will invite mFrom=").append(activity.fromType).toString());
                if (activity.fromType == 0)
                {
                    chathandler.requestTalk(activity.songInfo);
                    return;
                }
                if (activity.fromType == 1 && activity.songDetail != null)
                {
                    chathandler.requestSameSong(activity.songInfo, activity.songDetail);
                    return;
                }
            }
        }
    }
}
