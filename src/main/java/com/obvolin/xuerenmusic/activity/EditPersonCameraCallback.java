/*
 * Shows the camera photo in the avatar preview and records its Uri as pendingImageUri for
 * EditPersonAvatarUploader to upload on save.
 */
package com.obvolin.xuerenmusic.activity;

import android.net.Uri;

import com.obvolin.xuerenmusic.photo.ImageUriCallback;

class EditPersonCameraCallback implements ImageUriCallback {

    final EditPersonAvatarChooser avatarChooser;

    EditPersonCameraCallback(EditPersonAvatarChooser avatarChooser){
        this.avatarChooser = avatarChooser;
    }

    @Override
    public void onImageUri(Uri uri) {
        // Clearing first forces a reload, because ImageView.setImageURI does nothing when given
        // the URI it already shows, as happens when a new photo is written to the same path.
        this.avatarChooser.chooser.activity.avatarView
                .setImageURI(null);
        this.avatarChooser.chooser.activity.avatarView
                .setImageURI(uri);
        this.avatarChooser.chooser.activity.pendingImageUri = uri;
    }
}
