/*
 * Dismisses the sex menu popup when its surrounding layout is clicked.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class SexMenuDismissListener implements View.OnClickListener {

    final SexMenuPopup menu;

    SexMenuDismissListener(SexMenuPopup menuPopup) {
        this.menu = menuPopup;
    }

    @Override
    public void onClick(View v) {
        menu.popup.dismiss();
    }
}
