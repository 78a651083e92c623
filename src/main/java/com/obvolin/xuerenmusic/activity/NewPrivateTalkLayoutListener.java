/*
 * Watches layout passes of the talk's root layout to tell the input layout when the soft keyboard
 * appears or goes away.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.ViewTreeObserver;

class NewPrivateTalkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final NewPrivateTalkActivity activity;

    NewPrivateTalkLayoutListener(NewPrivateTalkActivity newprivatetalkactivity){
        super();
        activity = newprivatetalkactivity;
    }

    // A change of the root height against the first measured one means the soft keyboard is shown
    public void onGlobalLayout(){
        // -1 marks that no height has been recorded yet. The first height seen becomes the
        // baseline, for example 1800.
        if (activity.pendingPosition == -1) {
            activity.pendingPosition = activity.rootLayout.getHeight();
            activity.lastPosition = activity.pendingPosition;
        }
        // Only a change in height acts. Shrinking from 1800 to 1100 reports the input as shown,
        // and returning to 1800 reports it as hidden.
        if (activity.lastPosition != activity.rootLayout.getHeight()) {
            activity.lastPosition = activity.rootLayout.getHeight();
            if (activity.inputLayout != null) {
                activity.inputLayout.setIsInputShow(activity.pendingPosition != activity.rootLayout.getHeight());
            }
        }
    }
}
