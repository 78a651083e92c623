/*
 * Contract for a list's pull-to-refresh and load-more state queries and triggers.
 */
package com.obvolin.xuerenmusic.view;

public interface RefreshScrollCallback {
    boolean canRefresh();

    boolean isLoadingMore();

    boolean isRefreshing();

    void onLoadMore();

    void onRefresh();
}
