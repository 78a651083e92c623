package com.umeng.update;

import android.content.Context;

/**
 * Plain stand-in for Umeng's auto-update agent (discontinued, not served): never finds an update.
 */
public class UmengUpdateAgent {
    public static void update(Context context) {
    }
}
