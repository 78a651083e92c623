/*
 * Blurs the given bitmap with StackBlur using BlurConfig(3.0, 3.0, 1). It stores the result in the
 * activity's coverBitmap, and call always returns null.
 */
package com.obvolin.xuerenmusic.activity;

import android.graphics.Bitmap;

import com.obvolin.xuerenmusic.e.blur.BlurConfig;
import com.obvolin.xuerenmusic.e.blur.StackBlur;
import com.obvolin.xuerenmusic.e.task.Callable;

class BlurTask implements Callable {
    final TalkActivity activity;
    final Bitmap bitmap;

    BlurTask(TalkActivity talkActivity, Bitmap bitmap) {
        this.activity = talkActivity;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() {
        try {
            this.activity.coverBitmap = StackBlur.blurBitmap(this.bitmap, new BlurConfig(3.0f, 3.0f, 1));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
