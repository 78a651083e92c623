/*
 * Settings button handler that starts SettingActivity from the fragment with a plain intent and
 * then records an analytics event. Unlike the home page handler, it has no talking check.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.SettingActivity;
import com.obvolin.xuerenmusic.util.Analytics;

class SettingClickListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;

    SettingClickListener(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
        fragment.startActivity(intent);
        Analytics.trackEvent("My_Setting");
    }
}
