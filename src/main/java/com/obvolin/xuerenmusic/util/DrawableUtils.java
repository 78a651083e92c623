package com.obvolin.xuerenmusic.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obvolin.xuerenmusic.SnowManApp;

/**
 * Loads drawables into bitmaps of their own, so that screens can recycle them when they are done.
 */
public class DrawableUtils {

    /** A fresh bitmap of the drawable resource; null when the id is 0 or cannot be loaded. */
    public static BitmapDrawable loadDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        Resources res = SnowManApp.getInstance().getResources();
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
            if (bitmap == null) {
                // not a bitmap file (a shape or a selector): draw it once at its own size
                Drawable drawable = res.getDrawable(resId);
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(bitmap));
            }
            return new BitmapDrawable(res, bitmap);
        } catch (Resources.NotFoundException | OutOfMemoryError e) {
            LogHelper.logMessage("DrawableUtils", "loadDrawable " + resId + ": " + e);
            return null;
        }
    }

    public static BitmapDrawable loadFromPath(Context context, String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static BitmapDrawable toDrawable(Bitmap bitmap) {
        return bitmap == null ? null
                : new BitmapDrawable(SnowManApp.getInstance().getResources(), bitmap);
    }

    public static void recycle(BitmapDrawable drawable) {
        if (drawable != null) {
            recycleBitmap(drawable.getBitmap());
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
