/*
 * Handles a tap on OwnerWithSongFg's network-error button. It hides the button, shows the loading
 * layout, and posts a LoadingTimeoutTask that swaps them back 30 seconds later.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class NetErrorRetryListener implements View.OnClickListener{
    final OwnerWithSongFg fragment;

    NetErrorRetryListener(OwnerWithSongFg fg) {
        fragment = fg;
    }

    @Override
    public void onClick(View v) {
        fragment.netErrorButton.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.loadingLayout.postDelayed(new LoadingTimeoutTask(this), 30*1000);
    }
}
