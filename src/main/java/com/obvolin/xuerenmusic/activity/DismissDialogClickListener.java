/*
 * Click handler that dismisses the Dialog given at construction; it behaves the same as
 * CancelDialogClickListener.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TalkActivity owner;
    final Dialog dialog;

    DismissDialogClickListener(TalkActivity activity, Dialog dialog) {
        owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
