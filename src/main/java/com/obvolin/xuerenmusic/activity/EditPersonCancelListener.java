/*
 * Dialog button that closes the dialog and leaves the edit screen without saving.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Dialog;
import android.view.View;

class EditPersonCancelListener implements View.OnClickListener {

    final EditPersonActivity activity;

    final Dialog dialog;

    EditPersonCancelListener(EditPersonActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
