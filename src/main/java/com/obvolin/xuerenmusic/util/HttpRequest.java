package com.obvolin.xuerenmusic.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the screen the context is on.
 */
public class HttpRequest {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
