/*
 * Logs the picked gallery image's Uri, shows it in the avatar preview and stores it as
 * pendingImageUri for the upload step.
 */
package com.obvolin.xuerenmusic.activity;

import android.net.Uri;

import com.obvolin.xuerenmusic.photo.ImageUriCallback;
import com.obvolin.xuerenmusic.util.LogHelper;

class EditPersonGalleryCallback implements ImageUriCallback {

    final EditPersonAvatarChooser avatarChooser;

    EditPersonGalleryCallback(EditPersonAvatarChooser avatarChooser){
        this.avatarChooser = avatarChooser;
    }

    @Override
    public void onImageUri(Uri uri) {
        LogHelper.logMessage("ep",
                "uri=" + uri);
        // Cleared first so the ImageView reloads even when the Uri equals the one already shown.
        avatarChooser.chooser.activity.avatarView
                .setImageURI(null);
        avatarChooser.chooser.activity.avatarView
                .setImageURI(uri);
        avatarChooser.chooser.activity.pendingImageUri = uri;
    }
}
