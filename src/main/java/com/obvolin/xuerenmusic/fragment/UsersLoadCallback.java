/*
 * Receives the two-element result built by UsersLoader and passes the user page to
 * ListeningUserPluginFg, updating the song's play count first.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.e.task.Consumer;

class UsersLoadCallback implements Consumer {
    final ListeningUserPluginFg plugin;
    UsersLoadCallback(ListeningUserPluginFg f) {
        this.plugin = f;
    }

    public void handleResult(Object[] results) {
        // Index 1 holds the count and index 0 the page, matching the order UsersLoader fills in.
        int num = (Integer) results[1];
        if (num > 0) {
            // Example: a count of 6 sets the play count to 5; a count of 0 leaves it unchanged.
            plugin.song.setPlayCount(num - 1);
        }
        plugin.showListening(true, (PagedTimeline) results[0]);
    }

    @Override
    public void accept(Object result) {
        handleResult((Object[]) result);
    }
}
