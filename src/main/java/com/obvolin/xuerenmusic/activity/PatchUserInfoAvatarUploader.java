/*
 * Acts as the upload step of the profile save task. Without a picked avatar it clears avatarUrl
 * and moves on at once. Otherwise it uploads the picked file and lets PatchUserInfoUploadCallback
 * store the resulting url and move on. Every path calls observer.onNext, so the save chain
 * continues whether or not an avatar was sent.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.upload.QiniuUploader;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observer;
import com.obvolin.xuerenmusic.e.task.Transformer;

class PatchUserInfoAvatarUploader implements Transformer
{
    final PatchUserInfoActivity activity;

    PatchUserInfoAvatarUploader(PatchUserInfoActivity patchuserinfoactivity)
    {
        super();
        activity = patchuserinfoactivity;
    }

    public void transform(Observer observer)
    {
        // A null avatarUrl later tells the save callback to keep the user's current avatar.
        if (activity.avatarUri == null)
        {
            activity.avatarUrl = null;
            observer.onNext(null);
        } else
        {
        	QiniuUploader qiniuuploader = SnowManApp.getDataManager();
            String s = activity.avatarUri.getPath();
            try
            {
                // The observer goes along with the upload, so that the next step starts only once
                // the url is known.
                qiniuuploader.upload(s, new PatchUserInfoUploadCallback(this, observer));
            }
            catch (Throwable throwable)
            {
                // If starting the upload throws, the save still proceeds, just without a new
                // avatar url.
                LogHelper.logError("SnowMan", throwable, "error happened.");
                observer.onNext(null);
            }
        }
    }
}
