/*
 * Background job for DeferredBitmapDrawable. call returns StackBlur.blurBitmap applied to the
 * drawable's source bitmap with a default BlurConfig, or null when the drawable holds no source
 * bitmap.
 */
package com.obvolin.xuerenmusic.image.drawable;

import android.graphics.Bitmap;

import com.obvolin.xuerenmusic.e.blur.BlurConfig;
import com.obvolin.xuerenmusic.e.blur.StackBlur;
import com.obvolin.xuerenmusic.e.task.Callable;

class BitmapLoader implements Callable {
    final DeferredBitmapDrawable drawable;

    BitmapLoader(DeferredBitmapDrawable drawable){
        this.drawable = drawable;
    }


    public Bitmap loadBitmap() {
        if (drawable.bitmap == null) {
            return null;
        } else {
            return StackBlur.blurBitmap(drawable.bitmap, new BlurConfig());
        }
    }

    @Override
    public Object call() {
        return loadBitmap();
    }
}
