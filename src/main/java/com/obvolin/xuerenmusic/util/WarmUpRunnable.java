package com.obvolin.xuerenmusic.util;

/**
 * Running this does exactly one thing: it calls RemoteApi.logout().
 */
final class WarmUpRunnable implements Runnable {
    @Override
    public void run() {
        RemoteApi.logout();
    }
}
