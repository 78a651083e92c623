/*
 * Holds the settings StackBlur.blurBitmap reads: a radius per axis, a pass count and the pixel
 * format of the output bitmap. The format field has no setter and no constructor sets it, so every
 * instance reports ARGB_4444.
 */
package com.obvolin.xuerenmusic.e.blur;

import android.graphics.Bitmap;

public class BlurConfig {
    private float horizontalRadius;
    private float verticalRadius;
    private int iterations;
    private Bitmap.Config config = Bitmap.Config.ARGB_4444;

    public BlurConfig() {
        // Defaults are radius 60 on both axes and one pass; blurPass truncates radii to int, so 60
        // gives a 121-pixel window.
        this.horizontalRadius = 60;
        this.verticalRadius = 60;
        this.iterations = 1;
    }

    public BlurConfig(float horizontalRadius, float verticalRadius, int iterations) {
        this.horizontalRadius = horizontalRadius;
        this.verticalRadius = verticalRadius;
        this.iterations = iterations;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public float getHorizontalRadius() {
        return horizontalRadius;
    }

    public float getVerticalRadius() {
        return verticalRadius;
    }

    public int getIterations() {
        return iterations;
    }
}
