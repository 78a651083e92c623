/*
 * Runnable that requests a new layout of its HorizontalListView each time it runs.
 */
package com.obvolin.xuerenmusic.view;

class HorizontalListViewLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListViewLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
