/*
 * Stores the SongInfo result in activity.targetUser, where ContactsImageLoadListener later reads
 * it when sharing.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.ResultListener;

class ContactsUserListener implements ResultListener {

    final ContactsActivity activity;

    ContactsUserListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SongInfo info) {
        activity.targetUser = info;
    }
}
