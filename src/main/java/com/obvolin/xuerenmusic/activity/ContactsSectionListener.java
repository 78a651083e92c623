/*
 * Jumps the contact list to the first contact under the letter picked in the side index.
 */
package com.obvolin.xuerenmusic.activity;

import android.annotation.SuppressLint;

import com.obvolin.xuerenmusic.view.sortedcontact.OnLetterChangedListener;

class ContactsSectionListener implements OnLetterChangedListener {

    final ContactsActivity activity;

    ContactsSectionListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onLetterChanged(String letter) {

        // Only the first character is used, so the letter must be non-empty. A result of -1 means
        // no contact is in that section.
        int position = activity.contactAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            // setSelection counts header rows, so they are added: with 1 header and a section
            // starting at 5, the selection becomes 6.
            activity.contactListView.setSelection(position + activity.contactListView.getHeaderViewsCount());
        }
    }
}
