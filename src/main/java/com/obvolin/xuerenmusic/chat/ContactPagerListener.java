/*
 * Callbacks that ContactPagerHandler invokes on the main thread for each fetch outcome.
 */
package com.obvolin.xuerenmusic.chat;

public interface ContactPagerListener {
    void onDataLoaded(boolean firstPage);

    void onEmpty();

    void onLoadFinished();

    void onNetworkError();
}
