/*
 * Fetches one page of up to 20 listening users on the calling thread. It reads the fragment's
 * songId, cursor, sex and ageFilter at call time, so changes to them apply to the next request.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class ListeningUsersSupplier implements Callable {

    final ListeningFragment owner;
    ListeningUsersSupplier(ListeningFragment f){
        owner=f;
    }

    public PagedTimeline fetchUsers() {

        LogHelper.logMessage("li", owner.songId + "");
        return RemoteApi.getListeningUsers(owner.songId, owner.cursor, 20, owner.sex, owner.ageFilter);
    }

    @Override
    public Object call() {
        return fetchUsers();
    }
}
