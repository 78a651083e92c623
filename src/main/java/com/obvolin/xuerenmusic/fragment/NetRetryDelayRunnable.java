/*
 * Posted by NetRetryClickListener2 with a 30-second delay. It reaches the square fragment through
 * the listener's owner to show the error view again and hide the loading view.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class NetRetryDelayRunnable implements Runnable {
    final NetRetryClickListener2 clickListener;

    NetRetryDelayRunnable(NetRetryClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.owner.netErrorView.setVisibility(View.VISIBLE);
        clickListener.owner.loadingView.setVisibility(View.GONE);
    }
}
