/*
 * Detects the soft keyboard from changes in the root layout's height on each global layout pass
 * and tells inputLayout.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TalkActivity owner;

    KeyboardVisibilityListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onGlobalLayout() {
        // A pendingIndex of -1 marks the first pass, whose height becomes the fixed baseline for
        // later comparisons.
        if(owner.pendingIndex == -1) {
            owner.pendingIndex = owner.rootLayout.getHeight();
            owner.currentIndex = owner.pendingIndex;
        }
        if (owner.currentIndex != owner.rootLayout.getHeight()) {
            owner.currentIndex = owner.rootLayout.getHeight();
            if (owner.inputLayout != null)
            {
                // Shown means the height differs from the baseline: baseline 1800 then 1100 gives
                // true, and back at 1800 gives false.
                owner.inputLayout.setIsInputShow(owner.pendingIndex != owner.rootLayout.getHeight());
            }
        }
    }
}
