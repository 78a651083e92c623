package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.view.CompletionCallback;

class ViewPanelCloseCallback implements CompletionCallback {
    final TalkActivity activity;

    ViewPanelCloseCallback(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    @Override
    public void onComplete() {
        // The view may not exist. Its movie is cleared before the view is hidden.
        if (this.activity.bombEmojiView != null) {
            this.activity.bombEmojiView.clearMovie();
            this.activity.bombEmojiView.setVisibility(View.GONE);
        }
    }
}
