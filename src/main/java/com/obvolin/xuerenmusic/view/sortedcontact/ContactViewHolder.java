/*
 * Caches the child views of one contact row, so ContactsAdapter.getView looks them up once per
 * inflated row and reuses them when the row is recycled.
 */
package com.obvolin.xuerenmusic.view.sortedcontact;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ContactViewHolder {
    final ContactsAdapter adapter;

    RelativeLayout rootLayout;
    ImageView avatarView;
    TextView nameView;
    TextView wordsView;
    TextView catalogView;
    ImageView sexView;
    ImageView dividerView;

    ContactViewHolder(ContactsAdapter paramListActivityAdapter) {
        this.adapter = paramListActivityAdapter;
    }
}
