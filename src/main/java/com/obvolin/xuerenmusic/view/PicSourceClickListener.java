package com.obvolin.xuerenmusic.view;

import android.view.View;

/**
 * Hands the tapped source view's id (tv_camera or tv_gallery) to the dialog's listener.
 */
class PicSourceClickListener implements View.OnClickListener {

    final PicSourceDialog dialog;

    PicSourceClickListener(PicSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onSourceSelected(v.getId());
        }
    }
}
