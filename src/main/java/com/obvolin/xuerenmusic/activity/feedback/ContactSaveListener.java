package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;

/**
 * Save only closes the screen; the entered contact text is not read here.
 */
class ContactSaveListener implements View.OnClickListener {
    final ContactActivity activity;
    ContactSaveListener(ContactActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
