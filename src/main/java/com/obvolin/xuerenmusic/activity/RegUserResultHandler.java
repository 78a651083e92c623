/*
 * Handles the result of RegUserSubmitTask on the handler's thread. On success it writes the new
 * gender and nickname into the session user and moves to NewMainActivity. On failure it re-enables
 * the inputs and shows a toast.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;

import java.lang.ref.WeakReference;

class RegUserResultHandler extends Handler {

    /**
     * The weak reference means a pending message does not keep a destroyed activity alive.
     */
    private WeakReference activityRef;

    public RegUserResultHandler(RegUserDetailInfoActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        RegUserDetailInfoActivity activity = (RegUserDetailInfoActivity) activityRef.get();
        // Results are dropped if the activity has been collected or is finishing.
        if (activity != null && !activity.isFinishing()) {
            switch (message.what) {
                // What 4 is posted when the update returns status 200.
                case 4:
                    UserInfo2 info = CurrentSession.getInstance().getCurrentUser();
                    // The sex encoding (1 for male, 0 otherwise) matches the one RegUserSubmitTask
                    // sends, so the local copy agrees with the server.
                    info.setSex(activity.male ? 1 : 0);
                    info.setNickname(activity.nickname);
                    activity.startActivityWithAnim(NewMainActivity.class);
                    activity.finish();
                    break;
                // What 5 is any other status. Messages with values other than 4 or 5 are ignored.
                case 5:
                    activity.setInputsEnabled(true);
                    Toast.makeText(activity, ".....", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }
}
