/*
 * Click handler that dismisses the Dialog passed to its constructor, closing it when the button is
 * tapped.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final TalkActivity owner;
    final Dialog dialog;

    CancelDialogClickListener(TalkActivity activity, Dialog dialog) {
        owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
