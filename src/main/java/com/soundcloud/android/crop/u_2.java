/*
 * Logs an error message with its throwable under the "android-crop" tag.
 */
package com.soundcloud.android.crop;

import android.util.Log;

class u_2 {
    public static void a(final String log, final Throwable throwable) {
        Log.e("android-crop", log, throwable);
    }
}
