/*
 * My music button handler that starts NewNativeSongsActivity from the fragment with a plain intent
 * and then records the click as an analytics event, with no talking check first.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.NewNativeSongsActivity;
import com.obvolin.xuerenmusic.util.Analytics;

class MyMusicClickListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;

    MyMusicClickListener(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), NewNativeSongsActivity.class);
        fragment.startActivity(i);
        Analytics.trackEvent("My_MyMusic");
    }
}
