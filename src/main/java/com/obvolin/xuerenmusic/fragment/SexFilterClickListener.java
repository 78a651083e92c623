/*
 * Logs each tap and opens the owner's sex filter popup with the current sex choice and the filter
 * button.
 */
package com.obvolin.xuerenmusic.fragment;

import android.util.Log;
import android.view.View;

class SexFilterClickListener implements View.OnClickListener {
    final SquareFragment2 owner;

    SexFilterClickListener(SquareFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.i("SnowMan", "mSexOnClickListener");

        owner.filterDialog.show(owner.sex, owner.filterButton);
    }
}
