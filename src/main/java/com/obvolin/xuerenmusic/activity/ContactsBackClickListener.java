/*
 * Back-button handler that simply finishes ContactsActivity.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class ContactsBackClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsBackClickListener(ContactsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
