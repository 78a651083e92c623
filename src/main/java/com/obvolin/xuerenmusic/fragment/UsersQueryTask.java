/*
 * Fetches one page of up to 20 recommended users from the remote API, using the fragment's current
 * offset, last page and sex filter; call simply delegates to loadUsers.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class UsersQueryTask implements Callable {

    final SquareFg_old fragment;

    UsersQueryTask(SquareFg_old fragment1) {
        fragment = fragment1;
    }

    public PagedTimeline loadUsers() {
        return RemoteApi.getRecommendedUsers(fragment.offset, 20, fragment.lastPage, fragment.sex);
    }

    @Override
    public Object call() {
        return loadUsers();
    }
}
