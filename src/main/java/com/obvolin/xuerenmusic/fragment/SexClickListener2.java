/*
 * Opens the sex picker dialog with the fragment's current choice preselected, anchored to the sex
 * layout view.
 */
package com.obvolin.xuerenmusic.fragment;

import android.util.Log;
import android.view.View;

class SexClickListener2 implements View.OnClickListener {

    final SquareFg_old fragment;

    SexClickListener2(SquareFg_old fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View v) {
        Log.i("SnowMan", "mSexOnClickListener");
        fragment.sexDialog.show(fragment.sex, fragment.sexLayout);
    }
}
