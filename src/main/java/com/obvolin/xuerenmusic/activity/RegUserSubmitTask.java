/*
 * Runs off the UI thread to send the nickname and sex to the remote API for the current session
 * user. The HTTP status is reported to the activity's resultHandler as what 4 or 5.
 */
package com.obvolin.xuerenmusic.activity;

import java.util.HashMap;
import java.util.Map;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;

class RegUserSubmitTask implements Runnable {
    final RegUserDetailInfoActivity activity;

    RegUserSubmitTask(RegUserDetailInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfo2 userInfo = CurrentSession.getInstance().getCurrentUser();
        // With no current user nothing is sent and no message is posted, so RegUserResultHandler
        // is not called.
        if (userInfo != null) {
            Map params = new HashMap();
            params.put("nickname", activity.nickname);
            params.put("sex", activity.male ? 1 : 0);

            int status = RemoteApi.updateUserInfo(userInfo.getSnowUid(), params);
            // For example, status 200 gives 4 (success); 500 or any other value gives 5 (failure).
            int what = status == 200 ? 4: 5;
            activity.resultHandler
                    .obtainMessage(what).sendToTarget();
        }
    }

}
