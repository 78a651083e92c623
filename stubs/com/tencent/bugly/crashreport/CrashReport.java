package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Plain stand-in for Tencent Bugly's CrashReport: the real AAR starts native and network crash reporting, which has
 * no place in a Robolectric run, so crashes are not reported anywhere.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
