/*
 * Retry handler for the square list's network-error view. It swaps the error view for the loading
 * view, asks ContactPager to refresh, and schedules NetRetryDelayRunnable to run 30000 ms later.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ContactPager;

class NetRetryClickListener2 implements View.OnClickListener {
    final SquareFragment2 owner;

    NetRetryClickListener2(SquareFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.netErrorView.setVisibility(View.GONE);
        owner.loadingView.setVisibility(View.VISIBLE);

        ContactPager.getInstance().refresh();

        // 30秒后显示加载错误提示，停止加载动画
        owner.loadingView.postDelayed(new NetRetryDelayRunnable(this), 30 * 1000L);
    }
}
