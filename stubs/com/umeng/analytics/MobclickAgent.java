package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Plain stand-in for Umeng Analytics' MobclickAgent (the SDK is not served): events and page sessions are not
 * reported anywhere.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
