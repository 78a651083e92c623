/*
 * Opens the fragment's sex popup on the current selection, anchored at the sex label; sexDialog
 * exists only after onCreateView.
 */
package com.obvolin.xuerenmusic.fragment;

import android.util.Log;
import android.view.View;

class ListeningSexClickListener implements View.OnClickListener {

    final ListeningFragment owner;
    ListeningSexClickListener(ListeningFragment o){
        owner=o;
    }

    @Override
    public void onClick(View view) {

        Log.i("SnowMan", "mSexOnClickListener");
        owner.sexDialog.show(owner.sex, owner.sexText);
    }
}
