/*
 * One-method callback that RetractTalkGestureListener calls on a single tap.
 */
package com.obvolin.xuerenmusic.view;

public interface RetractTalkCallback {

    void onRetract();
}
