/*
 * Universal Image Loader displayer that wraps each loaded bitmap in a drawable picked by shapeType
 * and sets it on the target ImageView. The constants select the drawable class, and extra carries
 * that shape's single parameter. DEFAULT and any unlisted value fall back to a plain
 * BitmapDrawable.
 */
package com.obvolin.xuerenmusic.image.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ShapeDisplayer implements BitmapDisplayer {
    public static final int DEFAULT = 0;
    public static final int CIRCLE = 1;
    public static final int DEFERRED = 2;
    public static final int MASK = 3;
    public static final int FILTER = 5;
    public static final int ROUNDEDCORNER = 6;
    private int shapeType;
    // MASK -> extra=mask alpha, FILTER -> extra=filter index, ROUNDEDCORNER -> extra=side
    private int extra;

    /**
     * extra keeps its default 0 here.
     */
    public ShapeDisplayer() {
        shapeType = DEFAULT;
    }

    public ShapeDisplayer(int shape) {
        shapeType = shape;
        extra = 0;
    }

    public ShapeDisplayer(int shape, int extraValue) {
        shapeType = shape;
        extra = extraValue;
    }


    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any ImageAware other than ImageViewAware makes display throw IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        Drawable drawable = null;

        switch (shapeType) {
            case CIRCLE:
                // Circle and mask shapes are built with borderWidth 0.
                drawable = new CircleDrawable(bitmap, 0);
                break;
            case DEFERRED:
                // This shape draws nothing until its background blur completes.
                drawable = new DeferredBitmapDrawable(bitmap);
                break;
            case MASK:
                drawable = new CircleMaskDrawable(bitmap, 0, extra);
                break;
            case FILTER:
                drawable = new ColorFilterDrawable(bitmap, extra);
                break;
            case ROUNDEDCORNER:
                drawable = new RoundedCornerDrawable(bitmap, extra);
                break;
            default:
                drawable = new BitmapDrawable(bitmap);
                break;
        }

        if (null != drawable)
            imageAware.setImageDrawable(drawable);
    }
}
