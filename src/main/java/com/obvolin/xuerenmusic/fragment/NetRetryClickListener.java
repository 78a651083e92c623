/*
 * Replaces the retry prompt with a loading indicator and restores the prompt 30000 ms later
 * through NetRetryRunnable; it starts no request itself.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class NetRetryClickListener implements View.OnClickListener {

    final ListeningFragment owner;
    NetRetryClickListener(ListeningFragment o){
        owner=o;
    }

    @Override
    public void onClick(View view) {

        owner.netRetryLayout.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.VISIBLE);
        owner.loadingLayout.postDelayed(new NetRetryRunnable(this), 30000);
    }
}
