/*
 * Uploads the file at activity.pendingAvatarPath, with PhotoUploadCallback storing the returned
 * URL; unlike AvatarUploadTask it emits nothing and schedules no retry.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.upload.QiniuUploader;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Action;

class PhotoUploadTask implements Action {
    final RegisterActivity activity;

    PhotoUploadTask(RegisterActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        QiniuUploader dataManager = SnowManApp.getDataManager();
        try {
            dataManager.upload(this.activity.pendingAvatarPath, new PhotoUploadCallback(this));
        } catch (Throwable e) {
            LogHelper.logError("SnowMan", e, "error happened.");
        }
    }
}
