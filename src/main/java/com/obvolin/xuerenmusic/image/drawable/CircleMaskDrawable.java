/*
 * Fills the drawable's rectangular bounds with the bitmap, then paints a black rectangle over it
 * at the alpha given as maskAlpha to darken the picture. The bitmap goes through a clamped
 * BitmapShader. onBoundsChange rescales that shader so the bitmap covers the bounds and recomputes
 * radius.
 */
package com.obvolin.xuerenmusic.image.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 给图片添加半透明效果蒙版
 */
public class CircleMaskDrawable extends Drawable {

    protected final Paint paint;
    protected final BitmapShader shader;
    protected Bitmap bitmap;
    protected float radius;
    protected final int borderWidth;

    private final Paint maskPaint;

    public CircleMaskDrawable(Bitmap bitmap, int borderWidth, int maskAlpha) {
        this.borderWidth = borderWidth;
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        // Paint.setAlpha takes 0-255. At 0 the image shows unchanged, and at 255 it is covered by
        // solid black.
        maskPaint.setAlpha(maskAlpha);
    }

    public void updateShaderMatrix() {
        Rect rect = getBounds();

        if (null != rect) {
            Matrix shaderMatrix = new Matrix();
            float scaleX = rect.width() / (float) bitmap.getWidth();
            float scaleY = rect.height() / (float) bitmap.getHeight();
            // The larger ratio covers both sides. A 300x100 bitmap in 150x150 bounds gives scaleX
            // 0.5 and scaleY 1.5, so scale 1.5.
            float scale = scaleX > scaleY ? scaleX : scaleY;
            shaderMatrix.postScale(scale, scale);

            shader.setLocalMatrix(shaderMatrix);
        }
    }

    public void updateRadius() {
        Rect rect = getBounds();
        radius = rect.width() < rect.height() ? rect.width() / 2f - borderWidth : rect.height() / 2f - borderWidth;
    }


    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        canvas.drawRect(rect, paint);
        // The mask must be drawn after the bitmap. Swapping the two calls would paint the image
        // over the mask.
        canvas.drawRect(rect, maskPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the bitmap paint takes this alpha; the mask keeps its own maskAlpha.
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

        updateShaderMatrix();
        updateRadius();
    }

}
