/*
 * Shows the filter popup anchored on the filter button with the current selection. filterPopup
 * exists only after initViews has built it.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class ListeningFilterClickListener implements View.OnClickListener{

    final ListeningFragment fragment;

    ListeningFilterClickListener(ListeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filterPopup.show(this.fragment.selectedIndex, this.fragment.filterButton);
    }
}
