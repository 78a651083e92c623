/*
 * Dialog confirm handler that closes the dialog and then runs the same save call as the screen's
 * save button.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Dialog;
import android.view.View;

class EditPersonSaveListener implements View.OnClickListener {

    final EditPersonActivity activity;

    final Dialog dialog;

    EditPersonSaveListener(EditPersonActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.registerMusicStateReceiver();
    }
}
