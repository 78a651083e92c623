/*
 * Handles a tap on a sex menu button: reads the sex code from the button's tag, reports it to the
 * menu's listener and closes the popup.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.util.LogHelper;

class SexMenuClickListener implements View.OnClickListener {

    final SexMenuPopup menu;

    SexMenuClickListener(SexMenuPopup menuPopup) {
        this.menu = menuPopup;
    }

    @Override
    public void onClick(View v) {

        // A missing or non-Integer tag throws here, and the exception is only printed, so the
        // popup stays open.
        try {
            // With no listener set, a tap leaves the popup open.
            if (menu.listener != null) {

                int sex = (Integer) v.getTag();

                LogHelper.logMessage("SnowMan", "pop onClick sex=" + sex);

                menu.listener.onSexSelected(sex);

                menu.popup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
