/*
 * Click listener holding one Dialog and dismissing it on any click of the view it is attached to.
 */
package com.obvolin.xuerenmusic.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
