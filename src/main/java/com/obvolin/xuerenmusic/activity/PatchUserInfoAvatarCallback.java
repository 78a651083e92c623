/*
 * Receives the picked avatar image and shows it in place.
 */
package com.obvolin.xuerenmusic.activity;

import android.net.Uri;

import com.obvolin.xuerenmusic.photo.ImageUriCallback;

class PatchUserInfoAvatarCallback implements ImageUriCallback {
    final PatchUserInfoAvatarListener owner;

    PatchUserInfoAvatarCallback(PatchUserInfoAvatarListener patchuserinfoavatarlistener){
        super();
        owner =patchuserinfoavatarlistener;
    }

    public void onImageUri(Uri uri){
        owner.activity.avatarView.setImageURI(uri);
        // The uri is kept so that the avatar uploader can read its path when the profile is
        // submitted.
        owner.activity.avatarUri =uri;
    }
}
