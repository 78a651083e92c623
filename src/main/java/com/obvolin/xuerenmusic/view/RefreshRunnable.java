/*
 * Runnable that calls finishRefresh on the given DragRefreshListView when it runs.
 */
package com.obvolin.xuerenmusic.view;

class RefreshRunnable implements Runnable {
    final DragRefreshListView view;

    RefreshRunnable(DragRefreshListView dragRefreshListView) {
        this.view = dragRefreshListView;
    }

    @Override
    public void run() {
        this.view.finishRefresh();
    }
}
