/*
 * Dialog button handler whose only action is to dismiss the dialog it was built with, leaving the
 * screen behind it unchanged.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final MyDetailInfoFg fragment;
    final Dialog dialog;

    DismissDialogListener(MyDetailInfoFg fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
