/*
 * Handles a row's radio click by reading the row position from the view tag set in bindView. When
 * the click picks a different row, it stores that position as the selection and redraws the list
 * so that only that radio stays checked. Clicking the already-selected row refreshes nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;
import android.view.View;

class ChooseSongClickListener implements View.OnClickListener {

    final ChooseSongAdapter adapter;

    ChooseSongClickListener(ChooseSongAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        if (adapter.activity.selectedIndex != pos) {
            adapter.activity.selectedIndex = pos;
            adapter.notifyDataSetChanged();
        }
        Log.i("SnowManCMD", "pos "
                + adapter.activity.selectedIndex);

    }
}
