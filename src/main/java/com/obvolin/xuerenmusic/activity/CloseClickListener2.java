/*
 * Finishes the invitation detail screen when its close control is clicked. Unlike the song
 * chooser's cancel listener, it sets no exit animation and logs no event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserInvitationDetailActivity

class CloseClickListener2
    implements android.view.View.OnClickListener
{

    final UserInvitationDetailActivity activity;

    CloseClickListener2(UserInvitationDetailActivity userinvitationdetailactivity)
    {
        super();
        activity = userinvitationdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
