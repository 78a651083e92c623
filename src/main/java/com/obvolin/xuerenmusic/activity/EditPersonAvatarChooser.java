/*
 * Turns the photo-source choice into a camera or gallery request. The resulting Uri is handled by
 * EditPersonCameraCallback or EditPersonGalleryCallback, which both update the avatar preview.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.view.PicSourceListener;

class EditPersonAvatarChooser implements PicSourceListener {


    final EditPersonClickListener chooser;

    EditPersonAvatarChooser(EditPersonClickListener chooser){
        this.chooser = chooser;
    }

    @Override
    public void onSourceSelected(int resId) {
        if (resId == R.id.tv_camera) {
            this.chooser.activity.helper.takePhoto(50, 50, new EditPersonCameraCallback(this));
        } else if (resId == R.id.tv_gallery) {
            chooser.activity.helper.pickImage(300, 300, new EditPersonGalleryCallback(this));
        }
        // The dialog is dismissed for every id, including ids that match neither source.
        this.chooser.activity.styledDialog.dismiss();
    }
}
