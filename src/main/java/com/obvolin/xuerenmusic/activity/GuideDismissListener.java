/*
 * Click handler that removes a guide overlay from its FrameLayout and records, in preferences,
 * that the guide was dismissed for the current activity class.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.view.GuideLayout;

class GuideDismissListener implements View.OnClickListener {
    final BaseActivity2 activity;
    final FrameLayout layout;
    final GuideLayout guideView;

    GuideDismissListener(BaseActivity2 activity, FrameLayout layout,
                         GuideLayout guideView) {
        this.activity = activity;
        this.layout = layout;
        this.guideView = guideView;
    }

    @Override
    public void onClick(View view) {
        layout.removeView(guideView);
        // The record is keyed by the activity's class name, so each activity type is tracked
        // separately.
        PrefsHelper.addGuidePage(activity.getApplicationContext(), activity.getClass()
                .getName());
    }
}
