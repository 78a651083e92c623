/*
 * Opens the contacts screen for inviting someone to the current song, passing its title and artist
 * as extras, and records an analytics event.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.activity.ContactsActivity;
import com.obvolin.xuerenmusic.util.Analytics;

class InviteClickListener implements View.OnClickListener {

    final NowPlayingLayout layout;

    InviteClickListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no song info is loaded or when the layout is not hosted in a
        // BaseActivity2, so other hosts never start the screen.
        if (layout.partnerInfo != null) {
            Context context = layout.getContext();
            if (context != null && context instanceof BaseActivity2) {
                Intent intent = new Intent();
                intent.setClass(context, ContactsActivity.class);
                intent.putExtra("title", layout.partnerInfo.getTitle());
                intent.putExtra("artist", layout.partnerInfo.getArtist());
                context.startActivity(intent);
                Analytics.trackEvent("PlayControl_Invite");
            }
        }
    }

}
