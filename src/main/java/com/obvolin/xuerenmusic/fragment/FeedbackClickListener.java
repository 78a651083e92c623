/*
 * Feedback button handler that opens the conversation screen through the host activity's animated
 * start, with the activity cast to BaseActivity2, and logs an analytics event.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.activity.feedback.ConversationActivity;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.Analytics;

class FeedbackClickListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;

    FeedbackClickListener(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A true result from showTalkingToast blocks the navigation. The exit and home page
        // handlers use the same check.
        if (!TalkServiceConnector.getInstance().showTalkingToast()) {
            ((BaseActivity2) fragment.getActivity())
                    .startActivityWithAnim(ConversationActivity.class);
            Analytics.trackEvent("My_FeedBack");
        }
    }
}
