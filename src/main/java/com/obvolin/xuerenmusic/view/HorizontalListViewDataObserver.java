/*
 * Relays adapter change notifications to a HorizontalListView: it flags the data state, clears the
 * pressed item and schedules a redraw and a relayout.
 */
package com.obvolin.xuerenmusic.view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        this.listView.dataChanged = true;
        this.listView.dataValid = false;
        this.listView.resetPressedState();
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // Invalidation also empties the list through resetList, whereas a plain change only sets
        // dataChanged for the next layout pass.
        this.listView.dataValid = false;
        this.listView.resetPressedState();
        this.listView.resetList();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
