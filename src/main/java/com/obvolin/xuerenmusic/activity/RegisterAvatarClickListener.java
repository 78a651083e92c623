/*
 * Click handler for the registration avatar. It shows the source picker dialog and attaches a new
 * AvatarPickerDialogListener that reports back through this listener.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.LogHelper;

class RegisterAvatarClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterAvatarClickListener(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogHelper.logMessage("reg_test", "" + v.getId());
        activity.loadingDialog.show();
        // A new listener is attached on every click, after the dialog is shown.
        activity.loadingDialog.setListener(new AvatarPickerDialogListener(this));
    }
}
