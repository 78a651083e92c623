/*
 * Carries the ContextWrapper that unbindFromService uses as its bindings key.
 */
package com.obvolin.xuerenmusic.util;

import android.content.ContextWrapper;

public class ServiceToken {
    ContextWrapper context;

    ServiceToken(ContextWrapper context) {
        this.context = context;
    }
}
