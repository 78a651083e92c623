package com.obvolin.xuerenmusic.activity;

import android.app.Activity;
import android.view.View;

/** Back button of the listening tabs: closes the activity that holds the fragment. */
class ListeningBackClickListener implements View.OnClickListener {

    final ListeningFragment fragment;

    ListeningBackClickListener(ListeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
