/*
 * Blurs a bitmap with a sliding-window box average, first along rows and then along columns,
 * repeated once per configured pass. Each blurPass writes its output transposed, so the second
 * call, given swapped width and height, reads columns as rows and restores the original layout in
 * pixels. The result goes into a new bitmap, and the source bitmap is only read.
 */
package com.obvolin.xuerenmusic.e.blur;

import android.graphics.Bitmap;

public class StackBlur {

    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static Bitmap blurBitmap(Bitmap bitmap, BlurConfig config) {
        float horizontalRadius = config.getHorizontalRadius();
        float verticalRadius = config.getVerticalRadius();
        int iterations = config.getIterations();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] outputPixels = new int[width * height];
        Bitmap processedBitmap = Bitmap.createBitmap(width, height, config.getConfig());
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < iterations; i++) {
            // 水平方向模糊
            blurPass(pixels, outputPixels, width, height, horizontalRadius);
            // 垂直方向模糊
            blurPass(outputPixels, pixels, height, width, verticalRadius);
        }
        processedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return processedBitmap;
    }

    // 对每一行做一次盒式模糊，结果转置写入dstPixels
    public static void blurPass(int[] srcPixels, int[] dstPixels, int width, int height, float radius) {
        int widthMinus1 = width - 1;
        // The float radius is truncated, so 2.7 becomes 2 and the window is 5 pixels wide.
        int blurRadius = (int) radius;
        int tableSize = 2 * blurRadius + 1;
        // Each channel sum is at most 255 * tableSize, so every sum has an entry. With radius 2, a
        // full-intensity sum of 1275 maps to 1275 / 5 = 255.
        int[] divTable = new int[256 * tableSize];

        for (int i = 0; i < 256 * tableSize; i++) {
            divTable[i] = i / tableSize;
        }

        int yw = 0;

        for (int y = 0; y < height; y++) {
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;

            // Seeds the window for x = 0. Positions below 0 map to the first pixel, so that pixel
            // is counted blurRadius + 1 times.
            for (int i = -blurRadius; i <= blurRadius; i++) {
                int p = srcPixels[yw + clamp(i, 0, width - 1)];
                a += (p >> 24) & 0xff;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }

            int index = y;

            for (int x = 0; x < width; x++) {
                // Writing to index y + x * height transposes, so row y of the source becomes
                // column y of dstPixels.
                dstPixels[index] = (divTable[a] << 24) | (divTable[r] << 16) | (divTable[g] << 8) | divTable[b];

                // Slides the window one step: the pixel entering on the right is added and the one
                // leaving on the left is removed, both clamped to the row, so each output costs
                // constant work whatever the radius.
                int p1 = srcPixels[yw + clamp(x + blurRadius + 1, 0, widthMinus1)];
                int p2 = srcPixels[yw + clamp(x - blurRadius, 0, widthMinus1)];

                a += ((p1 >> 24) & 0xff) - ((p2 >> 24) & 0xff);
                r += (((p1 & 0xff0000) - (p2 & 0xff0000)) >> 16);
                g += (((p1 & 0xff00) - (p2 & 0xff00)) >> 8);
                b += (p1 & 0xff) - (p2 & 0xff);

                index += height;
            }
            yw += width;
        }
    }
}
