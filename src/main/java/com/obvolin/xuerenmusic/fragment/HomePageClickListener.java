/*
 * Home page button handler that starts MyselfActivity from the fragment and logs the visit to
 * analytics, unless showTalkingToast returns true.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.MyselfActivity;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.Analytics;

class HomePageClickListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;

    HomePageClickListener(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!TalkServiceConnector.getInstance().showTalkingToast()) {
            Intent intent = new Intent(fragment.getActivity(), MyselfActivity.class);
            // Uses the fragment's plain startActivity, not the startActivityWithAnim that the
            // about and feedback handlers call.
            fragment.startActivity(intent);
            Analytics.trackEvent("My_HomePage");
        }
    }
}
