/*
 * A Callable that fetches a SongInfo through RemoteApi.getSongInfoByName, using the account and
 * password it was built with.
 */
package com.obvolin.xuerenmusic.util;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.e.task.Callable;

final class LoadUserTask implements Callable {

    final String account;
    final String password;

    LoadUserTask(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public SongInfo call() {
        return RemoteApi.getSongInfoByName(account, password);
    }
}
