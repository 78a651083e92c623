/*
 * Exit button handler: when TalkServiceConnector's showTalkingToast returns true, the click stops
 * there. Otherwise the fragment's exit dialog is shown and the exit is recorded in analytics.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.Analytics;

class ExitClickListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;

    ExitClickListener(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!TalkServiceConnector.getInstance().showTalkingToast()) {
            fragment.showExitDialog();
            Analytics.trackEvent("My_Exit");
        }
    }
}
