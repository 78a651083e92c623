/*
 * Opens the list of users for the tapped song, passing the row's title and artist as the
 * intent_song and intent_artist extras. The row position comes from the view tag that
 * SameSongAdapter sets.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obvolin.xuerenmusic.activity.SameSongUsersActivity;

class SameSongUsersClickListener implements View.OnClickListener {

    final SameSongAdapter adapter;

    SameSongUsersClickListener(SameSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        // Moving the shared cursor here makes the reads inside the try come from the tapped row.
        // Any failure inside the try is only logged.
        adapter.fragment.cursor.moveToPosition(pos);
        try {
            Intent intent = new Intent();
            intent.setClass(adapter.fragment.activity, SameSongUsersActivity.class);
            String title = adapter.fragment.cursor.getString(adapter.fragment.titleColumn);
            String artist = adapter.fragment.cursor.getString(adapter.fragment.artistColumn);
            intent.putExtra("intent_song", title);
            intent.putExtra("intent_artist", artist);
            adapter.fragment.startActivity(intent);
        } catch (Exception e) {
            Log.i("SnowMan", e.toString(), e);
        }
    }

}
