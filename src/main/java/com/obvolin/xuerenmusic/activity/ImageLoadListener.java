package com.obvolin.xuerenmusic.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Three of the four callbacks schedule the first animation, so it starts whatever the load outcome
 * is.
 */
class ImageLoadListener implements com.d.a.b.f.a_2 {
    final TalkActivity activity;

    ImageLoadListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    @Override
    public void a(String str, View view, com.d.a.b.a.b_2 reason) {
        this.activity.scheduleFirstAnimation();
    }

    @Override
    public void a(String str, View view) {
    }

    @Override
    public void a(String str, View view, Bitmap bitmap) {
        this.activity.scheduleFirstAnimation();
        // Only this callback receives a bitmap, and it hands that bitmap on for processing.
        this.activity.processCoverBitmap(bitmap);
    }

    @Override
    public void b(String str, View view) {
        this.activity.scheduleFirstAnimation();
    }
}
