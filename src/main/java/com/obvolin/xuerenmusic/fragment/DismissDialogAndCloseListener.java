/*
 * Dialog button handler that closes its dialog and then logs the user out through AppHelper. It
 * passes the fragment's current activity and false as the second flag.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Dialog;
import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

class DismissDialogAndCloseListener implements View.OnClickListener {

    final MyDetailInfoFg fragment;
    final Dialog dialog;

    DismissDialogAndCloseListener(MyDetailInfoFg fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppHelper.logout(fragment.getActivity(), false);
    }
}
