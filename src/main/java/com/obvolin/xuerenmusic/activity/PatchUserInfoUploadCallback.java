/*
 * Receives the url from an avatar upload, stores it on the activity and resumes the save chain.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.obvolin.xuerenmusic.upload.UploadUrlCallback;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observer;

class PatchUserInfoUploadCallback implements UploadUrlCallback
{
    final PatchUserInfoAvatarUploader uploader;
    final Observer callback;

    PatchUserInfoUploadCallback(PatchUserInfoAvatarUploader patchuserinfoavataruploader, Observer observer)
    {
        super();
        uploader = patchuserinfoavataruploader;
        callback = observer;
    }

    public void onUrl(String s)
    {
        LogHelper.logMessage("SnowMan", (new StringBuilder()).append("onUploadComplete url=").append(s).toString());
        // An empty url shows a failure toast but does not stop the save.
        if (TextUtils.isEmpty(s))
        {
            Toast.makeText(uploader.activity, "upload avatar failed.", Toast.LENGTH_LONG).show();
        }
        // Storing even an empty url is harmless, because the save callback skips empty urls.
        uploader.activity.avatarUrl = s;
        callback.onNext(null);
    }
}
