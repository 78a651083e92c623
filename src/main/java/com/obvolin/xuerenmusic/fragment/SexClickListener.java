/*
 * When the sex label is tapped, shows the fragment's sex popup with the current sexType and the
 * label view.
 */
package com.obvolin.xuerenmusic.fragment;

import android.util.Log;
import android.view.View;

class SexClickListener implements View.OnClickListener{
    final OwnerWithSongFg fragment;

    SexClickListener(OwnerWithSongFg fg) {
        fragment = fg;
    }

    @Override
    public void onClick(View v) {
        Log.i("SnowMan", "mSexOnClickListener");
        fragment.sexFilter.show(fragment.sexType, fragment.sexText);
    }
}
