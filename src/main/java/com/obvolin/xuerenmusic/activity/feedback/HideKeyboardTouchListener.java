/*
 * Hides the soft keyboard for the conversation's input field on any touch of the list, and returns
 * false so the list still handles the touch and scrolls.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.MotionEvent;
import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final ConversationActivity activity;
    HideKeyboardTouchListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppHelper.hideKeyboard(activity.inputEdit);
        return false;
    }
}
