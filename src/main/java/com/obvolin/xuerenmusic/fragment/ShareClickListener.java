package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class ShareClickListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;

    ShareClickListener(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Shows the avatar large, in the fragment's current activity.
        fragment.loadCover(fragment.getActivity());
    }
}
