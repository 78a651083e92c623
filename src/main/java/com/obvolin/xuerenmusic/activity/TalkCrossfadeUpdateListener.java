/*
 * Crossfades TalkActivity's chat views into its end layout as the animator runs.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class TalkCrossfadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity owner;

    TalkCrossfadeUpdateListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // With value v, endLayout gets v and the others 1 - v, e.g. 0.25 against 0.75; the cast
        // needs a float animator.
        float value = (Float)valueAnimator.getAnimatedValue();
        owner.messageList.setAlpha(1 - value);
        owner.endLayout.setAlpha(value);
        owner.moreButton.setAlpha(1 - value);
        owner.retractButton.setAlpha(1 - value);
        owner.progressZone.setAlpha(1 - value);
    }
}
