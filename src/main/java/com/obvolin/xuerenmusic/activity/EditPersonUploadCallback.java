/*
 * Finishes an avatar upload by storing the returned URL in activity.avatarUrl and resuming the
 * save chain with onNext(null).
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.upload.UploadUrlCallback;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observer;

class EditPersonUploadCallback implements UploadUrlCallback {

    final EditPersonAvatarUploader avatarUploader;

    final Observer callback;

    EditPersonUploadCallback(EditPersonAvatarUploader avatarUploader, Observer callback){
        this.avatarUploader = avatarUploader;
        this.callback = callback;
    }

    @Override
    public void onUrl(String url) {
        LogHelper.logMessage("SnowMan",
                "onUploadComplete url=" + url);

        this.avatarUploader.activity.avatarUrl = url;

        // The URL is stored before onNext so that later steps read the new avatarUrl.
        this.callback.onNext(null);
    }
}
