/*
 * Runs after the retry delay and resets the fragment's panels: the retry prompt shows again and
 * the loading indicator hides.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class NetRetryRunnable implements Runnable {

    final NetRetryClickListener owner;
    NetRetryRunnable(NetRetryClickListener o){
        owner=o;
    }

    @Override
    public void run() {

        owner.owner.netRetryLayout.setVisibility(View.VISIBLE);
        owner.owner.loadingLayout.setVisibility(View.GONE);
    }
}
