/*
 * Ignores the object it is given and acts only if the activity holds a coverBitmap, showing it in
 * the background view and then fading in the overlay 400 ms later.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.e.task.Consumer;

class BitmapReadyCallback implements Consumer {
    final TalkActivity activity;

    BitmapReadyCallback(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    @Override
    public void accept(Object obj) {
        if (this.activity.coverBitmap != null) {
            this.activity.backgroundView.setImageBitmap(this.activity.coverBitmap);
            this.activity.handler.postDelayed(new DelayedRefreshRunnable(this), 400);
        }
    }
}
