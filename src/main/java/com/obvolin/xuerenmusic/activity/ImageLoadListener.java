/*
 * Reacts to the cover image load. Failure, cancellation and completion all schedule the activity's
 * first animation, and only a completed load passes its bitmap on for processing. The start of
 * loading does nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final TalkActivity activity;

    ImageLoadListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    @Override
    public void onLoadingFailed(String str, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
        this.activity.scheduleFirstAnimation();
    }

    @Override
    public void onLoadingStarted(String str, View view) {
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // Scheduling comes before bitmap processing, so the animation is already queued even if
        // processing throws.
        this.activity.scheduleFirstAnimation();
        this.activity.processCoverBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String str, View view) {
        this.activity.scheduleFirstAnimation();
    }
}
