/*
 * A click listener that closes the contact screen through its finish, which also hides the
 * keyboard.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;

class ContactBackListener implements View.OnClickListener {
    final ContactActivity activity;
    ContactBackListener(ContactActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
