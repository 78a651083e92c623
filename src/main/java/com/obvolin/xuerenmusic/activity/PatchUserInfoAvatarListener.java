/*
 * Starts the image picker when the avatar is tapped and sends the result to
 * PatchUserInfoAvatarCallback.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class PatchUserInfoAvatarListener implements View.OnClickListener {
    final PatchUserInfoActivity activity;

    PatchUserInfoAvatarListener(PatchUserInfoActivity patchuserinfoactivity){
        super();
        activity =patchuserinfoactivity;
    }

    public void onClick(View view){
        // 300 and 300 are passed to the picker as the requested width and height.
        activity.imagePicker.pickImage(300, 300, new PatchUserInfoAvatarCallback(this));
    }
}
