/*
 * Draws a bitmap through a color matrix filter chosen by index from the string array resource
 * square_filter. The constructor builds a clamped BitmapShader and reads that resource through the
 * application instance. It then parses the entry at filterIndex into a ColorMatrix and installs it
 * on the paint as a ColorMatrixColorFilter. onBoundsChange rescales the shader to cover the
 * bounds, and draw fills the bounds with that paint. A later setColorFilter call replaces the
 * preset filter on the same paint.
 */
package com.obvolin.xuerenmusic.image.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;

import java.util.StringTokenizer;

public class ColorFilterDrawable extends Drawable {

    protected Paint paint;
    private Paint shaderPaint;
    protected BitmapShader shader;
    protected Bitmap bitmap;
    private ColorMatrix colorMatrix;
    /**
     * Index into the square_filter string array, read only once, during construction.
     */
    private int filterIndex = 0;

    // Preset color matrices
    private static float[] presetMatrixOne = new float[]{1.1f, 0.1f, 0, 0, 86.0f, 0.5f, 1.2f, 0, 0, 92.4f, 0.4f, 0.6f, 1, 0f, 102.0f, 0, 0, 0, 1, 100};
    private static float[] presetMatrixTwo = new float[]{1.3f, +.5f, 0, 0, 120.0f, .2f, 1.1f, 0, 0, 50.0f, .15f, .19f, 1, 0f, 80, -.10f, -.40f, -1, 1, -100.0f};
    private static float[] presetMatrixThree = new float[]{1.5f, +1.5f, 01f, 0, 100.0f, .9f, 1.4f, 0, 0, 10.0f, .8f, .8f, 1, 0f, 90.0f, -.156f, -.550f, .10f, 1, -100.0f};
    private static float[] presetMatrixFour = new float[]{1.5f, +1.5f, 01f, 0, 50.0f, .9f, 1.4f, 0, 0, 60.0f, .8f, .8f, 1, 0f, 75.0f, -.156f, -.550f, .10f, 1, -110.0f};

    public ColorFilterDrawable(Bitmap bitmap, int fId) {
        filterIndex = fId;
        this.bitmap = bitmap;

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        // Must run before the filter is created, because it is the step that assigns colorMatrix.
        loadFilterMatrix();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setShader(shader);
    }

    // Parses a comma-separated list of floats; unparsable entries become 0
    private float[] parseMatrix(String params) {
        StringTokenizer st = new StringTokenizer(params, ",");
        int tc = st.countTokens();
        // The array length equals the number of non-empty tokens, since StringTokenizer merges
        // adjacent commas. For example, "1,,2.5" yields {1.0, 2.5}.
        float[] m = new float[tc];
        for (int i = 0; i < tc; i++) {
            String key = st.nextToken();
            try {
                m[i] = Float.parseFloat(key);
            } catch (Exception e) {
                m[i] = 0;
            }
        }
        return m;
    }

    private void loadFilterMatrix() {
        Resources res = SnowManApp.getInstance().getResources();
        String[] filterStrArry = res.getStringArray(R.array.square_filter);
        // An index at or beyond the array length leaves colorMatrix unassigned, which means null
        // for a freshly built instance.
        if (filterStrArry.length > filterIndex) {
            colorMatrix = new ColorMatrix();
            colorMatrix.set(parseMatrix(filterStrArry[filterIndex]));
        }
    }

    public void updateShaderMatrix() {
        Rect rect = getBounds();

        if (null != rect) {
            Matrix shaderMatrix = new Matrix();
            // Covering scale. A 400x300 bitmap in 200x200 bounds gives 0.5 and about 0.667, so the
            // bitmap is scaled by 0.667 to about 267x200.
            float scaleX = rect.width() / (float) bitmap.getWidth();
            float scaleY = rect.height() / (float) bitmap.getHeight();
            float scale = scaleX > scaleY ? scaleX : scaleY;
            shaderMatrix.postScale(scale, scale);

            shader.setLocalMatrix(shaderMatrix);
        }
    }


    @Override
    public void draw(Canvas canvas) {
        // Drawing uses only paint, which carries both the shader and the color filter.
        canvas.drawRect(getBounds(), paint);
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
    }

}
