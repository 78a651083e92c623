/*
 * Stores the popup's chosen index on the fragment and then refreshes the current tab. The order
 * matters because the refresh reads selectedIndex.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.view.SexSelectListener;

class ListeningSelectionListener implements SexSelectListener{

    final ListeningFragment fragment;

    ListeningSelectionListener(ListeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSexSelected(int index) {
        this.fragment.selectedIndex = index;
        fragment.refreshSelectedFragment();
    }
}
