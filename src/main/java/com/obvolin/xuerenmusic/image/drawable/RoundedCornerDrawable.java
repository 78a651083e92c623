/*
 * Draws a bitmap in its bounds with rounded corners, optionally squaring the corners on one half.
 * draw first paints a rounded rectangle with cornerRadius from the pic_round_radian dimension. For
 * side 0 to 3 it then paints a plain rectangle over one half with the same shader paint, which
 * fills that half's corners back in. onBoundsChange rescales the clamped shader so the bitmap
 * covers the bounds.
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;

/**
 * 圆角图片；
 */
public class RoundedCornerDrawable extends Drawable {

    protected float halfSize;
    protected Paint paint;
    protected BitmapShader shader;
    protected Bitmap bitmap;

    private Matrix matrix;
    /**
     * Read from resources through SnowManApp on construction, so the application instance must
     * already exist.
     */
    private float cornerRadius = SnowManApp.getInstance().getResources().getDimension(R.dimen.pic_round_radian);
    private int side;

    public RoundedCornerDrawable(Bitmap bitmap, int side) {
        this.side = side;
        this.bitmap = bitmap;

        paint = new Paint();
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        if (null != matrix) {
            shader.setLocalMatrix(matrix);
        }
    }

    public void updateMatrix() {
        Rect rect = getBounds();

        if (null != rect) {
            matrix = new Matrix();
            float scaleX = rect.width() / (float) bitmap.getWidth();
            float scaleY = rect.height() / (float) bitmap.getHeight();
            // A 100x100 bitmap in 300x150 bounds gives scaleX 3 and scaleY 1.5, so scale 3 and the
            // part below 150 is not shown.
            float scale = scaleX > scaleY ? scaleX : scaleY;
            matrix.postScale(scale, scale);
            shader.setLocalMatrix(matrix);
        }
    }

    public void updateHalfSize() {
        Rect rect = getBounds();
        // Half of the shorter side; 240x400 bounds give 120.
        halfSize = rect.width() < rect.height() ? rect.width() / 2f : rect.height() / 2f;
    }


    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        canvas.drawRoundRect(new RectF(rect), cornerRadius, cornerRadius, paint);
        // Cover one half with a plain rect so only the corners on the other side stay rounded
        if (side == 0) {
            // The halves use rect.right and rect.bottom as sizes, so they line up with the bounds
            // only when the bounds start at the origin. Side 0 squares the bottom, 1 the right, 2
            // the top and 3 the left.
            canvas.drawRect(new Rect(0, rect.bottom / 2, rect.right, rect.bottom), paint);
        } else if (side == 1) {
            canvas.drawRect(new Rect(rect.right / 2, 0, rect.right, rect.bottom), paint);
        } else if (side == 2) {
            canvas.drawRect(new Rect(0, 0, rect.right, rect.bottom / 2), paint);
        } else if (side == 3) {
            canvas.drawRect(new Rect(0, 0, rect.right / 2, rect.bottom), paint);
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
        updateHalfSize();
    }

}
