/*
 * Click listener that dismisses the dialog given at construction, whichever view was clicked.
 */
package com.obvolin.xuerenmusic.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
