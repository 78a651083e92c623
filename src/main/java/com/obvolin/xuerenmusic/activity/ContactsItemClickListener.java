/*
 * Maps taps in the contacts list to actions, treating position 0 as a header row that is ignored.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.AdapterView;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {

    final ContactsActivity activity;

    ContactsItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Accepts positions 1 through contacts.size(). With 3 contacts, positions 1 to 3 act, and
        // 0 or 4 do nothing.
        if (position - 1 < activity.contacts.size() && position - 1 >= 0) {
            if (position == 1) {
                activity.registerMusicActionReceiver();
            } else {
                // Receives the raw list position, not position - 1.
                activity.sendToContact(position);
            }
        }

    }

}
