/*
 * Draws a bitmap clipped to a circle placed in the drawable's bounds. The bitmap is painted
 * through a clamped BitmapShader. On each bounds change, onBoundsChange rescales that shader so
 * the bitmap covers the bounds and recomputes the circle radius; draw relies on both being
 * current. The constructor builds the shader at once, so the bitmap must be non-null.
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
import android.util.Log;

public class CircleDrawable extends Drawable {

    protected final Paint paint;
    protected final BitmapShader shader;
    protected Bitmap bitmap;
    protected float radius;
    protected final int borderWidth;


    public CircleDrawable(Bitmap bitmap, int borderWidth) {
        this.borderWidth = borderWidth;
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setShader(shader);
    }

    public void updateShaderMatrix() {
        Rect rect = getBounds();

        if (null != rect) {
            Matrix shaderMatrix = new Matrix();
            // The larger of the two axis ratios makes the bitmap cover the bounds with no
            // translation. A 100x50 bitmap in 200x200 bounds gives scaleX 2 and scaleY 4, so scale
            // 4 and the scaled width beyond 200 is not shown.
            float scaleX = rect.width() / (float) bitmap.getWidth();
            float scaleY = rect.height() / (float) bitmap.getHeight();
            float scale = scaleX > scaleY ? scaleX : scaleY;
            shaderMatrix.postScale(scale, scale);

            shader.setLocalMatrix(shaderMatrix);
        }
    }

    public void updateRadius() {
        Rect rect = getBounds();
        // Half the shorter side minus borderWidth. 200x120 bounds with borderWidth 4 give 60 - 4 =
        // 56.
        radius = rect.width() < rect.height() ? rect.width() / 2f - borderWidth : rect.height() / 2f - borderWidth;
    }


    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        // The center comes from width and height alone, not from the bounds' left and top, so it
        // matches the bounds only when they start at the origin.
        canvas.drawCircle(rect.width() / 2f, rect.height() / 2f, radius, paint);
        Log.i("ioi", radius + " radius");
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

        updateShaderMatrix();
        updateRadius();
    }

}
