/*
 * Handles the choice made in the avatar source dialog. The camera option starts
 * loginHelper.takePhoto and the gallery option starts loginHelper.pickImage, each with a new
 * callback that sends the resulting URI back to RegisterActivity.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.view.PicSourceListener;

class AvatarPickerDialogListener implements PicSourceListener {

    final RegisterAvatarClickListener parent;

    AvatarPickerDialogListener(RegisterAvatarClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onSourceSelected(int id) {
        // from camera
        if (id == R.id.tv_camera) {
            LogHelper.logMessage("reg_test", "camera");
            // The camera request passes 50, 50 and the gallery request passes 300, 300. Each
            // callback is built with this listener so it can reach the activity.
            parent.activity.loginHelper.takePhoto(
                    50, 50, new AvatarCameraCallback(this));

            // from gallery
        } else if (id == R.id.tv_gallery) {
            LogHelper.logMessage("reg_test", "gallery");
            parent.activity.loginHelper.pickImage(
                    300, 300, new AvatarGalleryCallback(this));
        }

        // The dialog is dismissed for any id, including one that matches neither option.
        parent.activity.loadingDialog.dismiss();
    }

}
