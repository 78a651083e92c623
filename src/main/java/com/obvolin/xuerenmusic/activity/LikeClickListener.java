/*
 * Handles the end-of-chat like button: the first tap shows and plays the love animation, selects
 * the button, logs the event and starts a FriendStatusChecker on a new thread.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class LikeClickListener implements View.OnClickListener {
    final TalkActivity owner;

    LikeClickListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        // Once selected, the button ignores further taps until its selection is cleared.
        if(!owner.endLikeButton.isSelected()) {
            owner.loveGifView.setAlpha(1.0F);
            owner.loveGifView.play();
            owner.endLikeButton.setSelected(true);
            Analytics.trackEvent("OneByOne_ChatEnd_Like");
            (new Thread(new FriendStatusChecker(this))).start();
        }
    }
}
