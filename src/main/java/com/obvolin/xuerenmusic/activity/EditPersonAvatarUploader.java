/*
 * Upload step of the profile-save chain. It ends by calling callback.onNext(null), either at once
 * or through EditPersonUploadCallback after the upload. The uploaded URL travels through
 * activity.avatarUrl, not through the observer.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.upload.QiniuUploader;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observer;
import com.obvolin.xuerenmusic.e.task.Transformer;

class EditPersonAvatarUploader implements Transformer {


    final EditPersonActivity activity;

    EditPersonAvatarUploader(EditPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transform(Observer callback) {
        // With no new image, avatarUrl is cleared so EditPersonSaveCallback keeps the user's
        // existing avatar.
        if (this.activity.pendingImageUri == null) {
            this.activity.avatarUrl = null;

            callback.onNext(null);
        } else {
            QiniuUploader dataManager = SnowManApp.getDataManager();

            String path = this.activity.pendingImageUri.getPath();

            try {
                dataManager.upload(path,
                        new EditPersonUploadCallback(this, callback));
            } catch (Throwable e) {
                LogHelper.logError("SnowMan", e, "error happened.");

                callback.onNext(null);
            }
        }
    }
}
