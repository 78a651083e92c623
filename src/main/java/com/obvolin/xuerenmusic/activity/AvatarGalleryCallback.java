/*
 * Delivers the image URI from the gallery flow to the registration screen, reached through the
 * dialog listener and the avatar click listener, then sets that screen's avatarHighlight flag.
 */
package com.obvolin.xuerenmusic.activity;

import android.net.Uri;

import com.obvolin.xuerenmusic.photo.ImageUriCallback;
import com.obvolin.xuerenmusic.util.LogHelper;

class AvatarGalleryCallback implements ImageUriCallback {

    final AvatarPickerDialogListener parent;

    AvatarGalleryCallback(AvatarPickerDialogListener parent){
        this.parent = parent;
    }

    @Override
    public void onImageUri(Uri uri) {
        LogHelper.logMessage("reg_test", uri.getPath());
        // This body matches AvatarCameraCallback, so the avatar result is handled the same way
        // whichever source produced it.
        parent.parent.activity.updateAvatar(uri);
        parent.parent.activity.avatarHighlight = true;
    }

}
