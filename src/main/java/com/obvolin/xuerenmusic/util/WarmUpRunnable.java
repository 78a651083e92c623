package com.obvolin.xuerenmusic.util;

/**
 * Running this does exactly one thing: it calls RemoteApi.logout() for the user signed in when it was made
 * (logout clears the session right after starting it).
 */
final class WarmUpRunnable implements Runnable {
    private final String snowId = com.obvolin.xuerenmusic.chat.CurrentSession.getInstance().getCurrentUserId();

    @Override
    public void run() {
        RemoteApi.logout(snowId);
    }
}
