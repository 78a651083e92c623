/*
 * Runs when the 30-second delay posted by NetErrorRetryListener ends. It hides the loading layout
 * of the listener's OwnerWithSongFg and shows the network-error button again.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class LoadingTimeoutTask implements Runnable{
    final NetErrorRetryListener listener;

    LoadingTimeoutTask(NetErrorRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.netErrorButton.setVisibility(View.VISIBLE);
        listener.fragment.loadingLayout.setVisibility(View.GONE);
    }
}
