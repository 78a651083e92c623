package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class ShareClickListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;

    ShareClickListener(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the fragment's share dialog with its current activity.
        MyDetailInfoFg.showShareDialog(fragment, fragment.getActivity());
    }
}
