/*
 * Receives the blur result as the Consumer passed to doOnNextOnMain in DeferredBitmapDrawable. It
 * stores the bitmap in that drawable's loadedBitmap, then calls onBitmapLoaded so the drawable
 * builds its shader and redraws.
 */
package com.obvolin.xuerenmusic.image.drawable;

import android.graphics.Bitmap;

import com.obvolin.xuerenmusic.e.task.Consumer;

class BitmapLoadCallback implements Consumer {
    final DeferredBitmapDrawable drawable;

    BitmapLoadCallback(DeferredBitmapDrawable drawable){
        this.drawable = drawable;
    }


    public void onBitmapLoaded(Bitmap bitmap) {
        drawable.loadedBitmap = bitmap;
        drawable.onBitmapLoaded();
    }


    @Override
    public void accept(Object o) {
        onBitmapLoaded((Bitmap) o);
    }
}
