/*
 * Draws nothing until a blur of the source bitmap, started in the constructor, delivers its
 * result; after that it fills its bounds with the blurred bitmap. BitmapLoader runs the blur
 * through the task Observable. BitmapLoadCallback writes loadedBitmap and calls onBitmapLoaded to
 * create the shader. The scale matrix computed from bounds is kept in a field, so whichever of
 * onBitmapLoaded and updateMatrix runs second applies it to the shader.
 */
package com.obvolin.xuerenmusic.image.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.obvolin.xuerenmusic.e.task.Observable;

/**
 * Shows a blurred copy of the bitmap once the background work finishes; the shader stays null
 * until onBitmapLoaded runs.
 */
public class DeferredBitmapDrawable extends Drawable {

    protected Bitmap bitmap;
    /**
     * Null until the callback delivers a result; draw checks it to skip drawing before then.
     */
    protected Bitmap loadedBitmap = null;
    protected Paint paint = new Paint();
    protected BitmapShader shader;
    protected float radius;
    protected final int borderWidth;

    /**
     * Latest bounds scale, null until the first bounds change.
     */
    private Matrix matrix;

    public DeferredBitmapDrawable(Bitmap bitmap) {
        this(bitmap, 0);
    }

    public DeferredBitmapDrawable(Bitmap bitmap, int borderWidth) {
        this.borderWidth = borderWidth;
        this.bitmap = bitmap;
        loadBitmap();
    }

    // Blurs the source bitmap asynchronously, then builds the shader from the result
    private void loadBitmap() {
        Observable.create().fromCallableOnIo(new BitmapLoader(this))
                .doOnNextOnMain(new BitmapLoadCallback(this)).subscribe();
    }


    /**
     * Called by BitmapLoadCallback right after it sets loadedBitmap. invalidateSelf then redraws
     * with the new shader.
     */
    final void onBitmapLoaded() {
        shader = new BitmapShader(loadedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);

        if (null != matrix) {
            shader.setLocalMatrix(matrix);
        }

        invalidateSelf();
    }

    public void updateMatrix() {
        Rect rect = getBounds();

        if (null != rect) {
            // The shader may not exist yet; if not, onBitmapLoaded is where the matrix reaches
            // the shader.
            matrix = new Matrix();
            // The scale is taken from the source bitmap's size, while the shader it is applied to
            // wraps loadedBitmap.
            float scaleX = rect.width() / (float) bitmap.getWidth();
            float scaleY = rect.height() / (float) bitmap.getHeight();
            float scale = scaleX > scaleY ? scaleX : scaleY;
            matrix.postScale(scale, scale);
            if (null != shader) {
                shader.setLocalMatrix(matrix);
                invalidateSelf();
            }
        }
    }

    public void updateRadius() {
        Rect rect = getBounds();
        // Half the shorter side minus borderWidth. borderWidth is 0 through the one-argument
        // constructor, so 80x60 bounds give 30.
        radius = rect.width() < rect.height() ? rect.width() / 2f - borderWidth : rect.height() / 2f - borderWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        // Before the blur arrives, the paint has no shader, so nothing is drawn.
        if (null != loadedBitmap) {
            canvas.drawRect(getBounds(), paint);
        }
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        updateMatrix();
        updateRadius();
    }


}
