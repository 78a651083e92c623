/*
 * Receives the status code from the avatar-URL update and shows an upload reminder toast when the
 * attempt seen at pendingCount 2 did not return 200.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

class AvatarStatusCallback implements Consumer {
    final RegisterActivity activity;

    AvatarStatusCallback(RegisterActivity owner) {
        this.activity = owner;
    }

    public void onStatus(Integer result) {
        LogHelper.logMessage("SnowMan", "onThreadPool statusCode =" + result);
        // A result of -1, which AvatarUrlTask returns for an empty URL, also counts as not 200;
        // results while pendingCount is 0, 1 or 3 stay silent.
        if (this.activity.pendingCount == 2 && (result.intValue() == -1 || result.intValue() != 200)) {
            Toast.makeText(SnowManApp.getInstance(), R.string.remind_upload_photo, 0).show();
        }
    }

    @Override
    public void accept(Object obj) {
        onStatus((Integer) obj);
    }
}
