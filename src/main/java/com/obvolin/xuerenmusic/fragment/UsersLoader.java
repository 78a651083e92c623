/*
 * Fetches the listening users of the plugin's current song and the total number of listeners,
 * returning both for UsersLoadCallback. Both remote calls use the same song id and run one after
 * the other.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class UsersLoader implements Callable {

    final ListeningUserPluginFg plugin;
    UsersLoader(ListeningUserPluginFg f) {
        this.plugin = f;
    }

    public Object[] fetchUsersAndCount() {
        // users
        PagedTimeline pt = RemoteApi.getListeningUsers(plugin.song.getSongId(),
                Long.MAX_VALUE, 5, -1, -1);

        // count
        int count = RemoteApi.getListeningUserCount(plugin.song.getSongId());
        // UsersLoadCallback reads this array by index, so element order is part of the contract.
        Object[] ret = new Object[]{pt, count};

        LogHelper.logMessage("obj", "num= " + (count - 1) + ", users size= " +
                pt.getItems().size());

        return ret;
    }

    @Override
    public Object call() {
        return fetchUsersAndCount();
    }
}
