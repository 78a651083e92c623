package com.obvolin.xuerenmusic.util;

import com.obvolin.xuerenmusic.model.SongInfo;

/**
 * Holds the account and password until RequestApi invokes call, which then performs the RemoteApi
 * lookup with them.
 */
final class LoadUserTask implements RequestApi.Callable<SongInfo> {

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
