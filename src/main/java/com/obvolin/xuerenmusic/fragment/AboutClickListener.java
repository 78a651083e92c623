/*
 * Click handler that opens the about screen through the host's animated start and then records an
 * analytics event. It assumes the fragment's activity is a BaseActivity2, or the cast throws.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.activity.AboutActivity;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.util.Analytics;

class AboutClickListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;

    AboutClickListener(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity2) fragment.getActivity())
                .startActivityWithAnim(AboutActivity.class);
        Analytics.trackEvent("My_About");
    }
}
