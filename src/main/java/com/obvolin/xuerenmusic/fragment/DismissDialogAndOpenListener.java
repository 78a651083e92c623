/*
 * Dialog button handler that first closes its dialog and then resets the app through AppHelper. It
 * uses the activity the fragment is attached to when the click happens.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Dialog;
import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

class DismissDialogAndOpenListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;
    final Dialog dialog;

    DismissDialogAndOpenListener(MyDetailInfoFg fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppHelper.resetApp(fragment.getActivity());
    }
}
