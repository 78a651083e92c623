/*
 * First step of the avatar chain: uploads the picked image file and emits once the uploader
 * replies, so later steps can read activity.avatarUrl.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.upload.QiniuUploader;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observer;
import com.obvolin.xuerenmusic.e.task.Transformer;

class AvatarUploadTask implements Transformer {
    final RegisterActivity activity;

    AvatarUploadTask(RegisterActivity owner) {
        this.activity = owner;
    }

    @Override
    public void transform(Observer emitter) {
        // With no picked image the URL is cleared and the chain proceeds at once.
        if (this.activity.avatarUri == null) {
            this.activity.avatarUrl = null;
            emitter.onNext(null);
            return;
        }
        QiniuUploader dataManager = SnowManApp.getDataManager();
        // The path is kept on the activity so PhotoUploadTask can upload the same file.
        this.activity.pendingAvatarPath = this.activity.avatarUri.getPath();
        try {
            dataManager.upload(this.activity.pendingAvatarPath, new AvatarUploadCallback(this, emitter));
        } catch (Throwable e) {
            LogHelper.logError("SnowMan", e, "error happened.");
            emitter.onNext(null);
        }
    }
}
